package com.vd.gu.client.impl;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * All values are fixed at construction. A subclass can change the HTTP client only through
 * customizeOkHttpClientBuilder.
 */
public class GUClientConfiguration {

	/**
	 The base URL of the remote service.
	 */
	private final URL url;

	/**
	 * Timeouts are boxed, so they may be null. No check or unit is applied in this class.
	 */
	private final Integer timeoutConnect;

	private final Integer timeoutRead;

	private final Integer timeoutWrite;

	public GUClientConfiguration(URL url,
	        Integer timeoutConnect,
	        Integer timeoutRead,
	        Integer timeoutWrite) {
		this.url = url;
		this.timeoutConnect = timeoutConnect;
		this.timeoutRead = timeoutRead;
		this.timeoutWrite = timeoutWrite;
	}

	/**
	 The base URL of the remote service.
	 */
    public URL getUrl() {
		return this.url;
	}

    public Integer getTimeoutConnect() {
		return this.timeoutConnect;
	}

    public Integer getTimeoutRead() {
		return this.timeoutRead;
	}

    public Integer getTimeoutWrite() {
		return this.timeoutWrite;
	}    

    /**
     * Override this method to customize the configuration of the client's {@link OkHttpClient.Builder}
     * @param builder the client builder
     */
    public void customizeOkHttpClientBuilder(OkHttpClient.Builder builder) {
    }
    
}

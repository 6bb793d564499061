/*
 * Turns a Retrofit interface for a remote generator service into plain Java calls: each operation
 * has a blocking form that returns or throws, and a callback form that returns at once and reports
 * later. Both forms go through execute or enqueue, which take a fresh Retrofit call, a function
 * that pulls the result from a successful response, and a factory for that operation's exception.
 * A status outside 2xx becomes that exception with the message from errorMessage. Transport errors
 * become UncheckedIOException when blocking, or go to onFailure with callbacks.
 */
package com.vd.gu.client.impl;

import com.vd.gu.TechnicalExceptionCreateGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionDeleteGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionLoadGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionTransformDefaultException;
import com.vd.gu.TechnicalExceptionTransformListDefaultException;
import com.vd.gu.TechnicalExceptionTransformListWithOldContentDefaultException;
import com.vd.gu.TechnicalExceptionTransformWithOldContentDefaultException;
import com.vd.gu.client.GUClientI;
import com.vd.gu.client.ResultForCreateGenerator;
import com.vd.gu.definition.basic.FileBean;
import com.vd.gu.definition.basic.LoadResultBean;
import com.vd.gu.definition.basic.TargetContentBean;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GUClient implements GUClientI {

	/**
	 * Built once in the constructor; each method asks it for a new call, because a Retrofit call
	 * can run only once.
	 */
	private final GURetrofitI retrofit;

	/**
	 * Builds the HTTP stack in a fixed order: timeouts, then logging, then the configuration's own
	 * customization, so interceptors added there run after logging.
	 */
	public GUClient(GUClientConfiguration configuration) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// A null timeout leaves OkHttp's default in place; values are in milliseconds.
		if (configuration.getTimeoutConnect() != null) {
			builder.connectTimeout(configuration.getTimeoutConnect(), TimeUnit.MILLISECONDS);
		}
		if (configuration.getTimeoutRead() != null) {
			builder.readTimeout(configuration.getTimeoutRead(), TimeUnit.MILLISECONDS);
		}
		if (configuration.getTimeoutWrite() != null) {
			builder.writeTimeout(configuration.getTimeoutWrite(), TimeUnit.MILLISECONDS);
		}
		GUClientLoggingInterceptorSettings loggingSettings = new GUClientLoggingInterceptorSettings(this);
		// The level is mapped by enum constant name, so the settings' level names must match
		// HttpLoggingInterceptor.Level or valueOf throws IllegalArgumentException.
		builder.addInterceptor(new HttpLoggingInterceptor(loggingSettings::log).setLevel(HttpLoggingInterceptor.Level.valueOf(loggingSettings.getLogLevel().name())));
		configuration.customizeOkHttpClientBuilder(builder);
		// Gson decodes JSON bodies into the bean types; Retrofit rejects a base URL whose path
		// does not end in a slash.
		this.retrofit = new Retrofit.Builder().baseUrl(configuration.getUrl()).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build().create(GURetrofitI.class);
	}

	public ResultForCreateGenerator createGenerator(String generatorId, String generatorVersion, Map<String, String> parameters) throws TechnicalExceptionCreateGeneratorDefaultException {
		// The generator id is the whole response body read as text, not a JSON field.
		return execute(this.retrofit.createGenerator(generatorId, generatorVersion, parameters), response -> new ResultForCreateGenerator(text(response.body())), TechnicalExceptionCreateGeneratorDefaultException::new);
	}

	public void createGeneratorWithCallback(String generatorId, String generatorVersion, Map<String, String> parameters, CreateGeneratorCallback callback) {
		enqueue(this.retrofit.createGenerator(generatorId, generatorVersion, parameters), response -> new ResultForCreateGenerator(text(response.body())), callback::onSuccess, TechnicalExceptionCreateGeneratorDefaultException::new, callback::onTechnicalExceptionCreateGeneratorDefault, callback::onFailure);
	}

	public void deleteGenerator(String id) throws TechnicalExceptionDeleteGeneratorDefaultException {
		// The body is read so that it is consumed and closed; its text is dropped.
		execute(this.retrofit.deleteGenerator(id), response -> text(response.body()), TechnicalExceptionDeleteGeneratorDefaultException::new);
	}

	public void deleteGeneratorWithCallback(String id, DeleteGeneratorCallback callback) {
		// The callback's onSuccess takes no argument, so the text read from the body is discarded.
		enqueue(this.retrofit.deleteGenerator(id), response -> text(response.body()), result -> callback.onSuccess(), TechnicalExceptionDeleteGeneratorDefaultException::new, callback::onTechnicalExceptionDeleteGeneratorDefault, callback::onFailure);
	}

	public LoadResultBean loadGenerator(String id, List<FileBean> files) throws TechnicalExceptionLoadGeneratorDefaultException {
		return execute(this.retrofit.loadGenerator(id, files), Response::body, TechnicalExceptionLoadGeneratorDefaultException::new);
	}

	public void loadGeneratorWithCallback(String id, List<FileBean> files, LoadGeneratorCallback callback) {
		enqueue(this.retrofit.loadGenerator(id, files), Response::body, callback::onSuccess, TechnicalExceptionLoadGeneratorDefaultException::new, callback::onTechnicalExceptionLoadGeneratorDefault, callback::onFailure);
	}

	public TargetContentBean transform(String id, String reference) throws TechnicalExceptionTransformDefaultException {
		return execute(this.retrofit.transform(id, reference), Response::body, TechnicalExceptionTransformDefaultException::new);
	}

	public void transformWithCallback(String id, String reference, TransformCallback callback) {
		enqueue(this.retrofit.transform(id, reference), Response::body, callback::onSuccess, TechnicalExceptionTransformDefaultException::new, callback::onTechnicalExceptionTransformDefault, callback::onFailure);
	}

	public TargetContentBean transformWithOldContent(String id, String reference, FileBean oldContent) throws TechnicalExceptionTransformWithOldContentDefaultException {
		return execute(this.retrofit.transformWithOldContent(id, reference, oldContent), Response::body, TechnicalExceptionTransformWithOldContentDefaultException::new);
	}

	public void transformWithOldContentWithCallback(String id, String reference, FileBean oldContent, TransformWithOldContentCallback callback) {
		enqueue(this.retrofit.transformWithOldContent(id, reference, oldContent), Response::body, callback::onSuccess, TechnicalExceptionTransformWithOldContentDefaultException::new, callback::onTechnicalExceptionTransformWithOldContentDefault, callback::onFailure);
	}

	public Map<String, TargetContentBean> transformList(String id, List<String> references) throws TechnicalExceptionTransformListDefaultException {
		return execute(this.retrofit.transformList(id, references), Response::body, TechnicalExceptionTransformListDefaultException::new);
	}

	public void transformListWithCallback(String id, List<String> references, TransformListCallback callback) {
		enqueue(this.retrofit.transformList(id, references), Response::body, callback::onSuccess, TechnicalExceptionTransformListDefaultException::new, callback::onTechnicalExceptionTransformListDefault, callback::onFailure);
	}

	public Map<String, TargetContentBean> transformListWithOldContent(String id, Map<String, FileBean> oldContents) throws TechnicalExceptionTransformListWithOldContentDefaultException {
		return execute(this.retrofit.transformListWithOldContent(id, oldContents), Response::body, TechnicalExceptionTransformListWithOldContentDefaultException::new);
	}

	public void transformListWithOldContentWithCallback(String id, Map<String, FileBean> oldContents, TransformListWithOldContentCallback callback) {
		enqueue(this.retrofit.transformListWithOldContent(id, oldContents), Response::body, callback::onSuccess, TechnicalExceptionTransformListWithOldContentDefaultException::new, callback::onTechnicalExceptionTransformListWithOldContentDefault, callback::onFailure);
	}

	public Map<String, List<String>> transformHead(String id, String reference) {
		// Returns the response headers rather than a body; OkHttp's toMultimap lowercases header
		// names. A non-2xx status throws an unchecked IllegalStateException, so no throws clause
		// is needed.
		return execute(this.retrofit.transformHead(id, reference), response -> response.headers().toMultimap(), IllegalStateException::new);
	}

	public void transformHeadWithCallback(String id, String reference, TransformHeadCallback callback) {
		// IllegalStateException is not a technical exception type, so both a bad status and a
		// transport error land in callback.onFailure.
		enqueue(this.retrofit.transformHead(id, reference), response -> response.headers().toMultimap(), callback::onSuccess, IllegalStateException::new, callback::onFailure, callback::onFailure);
	}

	/**
	 * E is inferred from the factory, and with an unchecked factory the throws clause asks nothing
	 * of callers. For example, a 404 with error body "gone" throws the factory's exception with
	 * the message "404 gone".
	 */
	private static <T, R, E extends Exception> R execute(Call<T> call, Function<Response<T>, R> result, Function<String, E> technicalException) throws E {
		try {
			Response<T> response = call.execute();
			// Checked before extracting the result, because a failed response keeps its text in
			// errorBody and Retrofit leaves body null.
			if (!response.isSuccessful()) {
				throw technicalException.apply(errorMessage(response));
			}
			return result.apply(response);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/**
	 * Asynchronous twin of execute: it returns as soon as the call is queued, and the outcome is
	 * later handed to one of the three consumers.
	 */
	private static <T, R, E extends Exception> void enqueue(Call<T> call, Function<Response<T>, R> result, Consumer<R> onSuccess, Function<String, E> technicalException, Consumer<E> onTechnicalException, Consumer<Throwable> onFailure) {
		call.enqueue(new Callback<T>() {

			public void onResponse(Call<T> call, Response<T> response) {
				// A non-2xx status still arrives here, not in onFailure; the exception is built
				// and passed on instead of being thrown.
				if (response.isSuccessful()) {
					onSuccess.accept(result.apply(response));
				} else {
					onTechnicalException.accept(technicalException.apply(errorMessage(response)));
				}
			}

			public void onFailure(Call<T> call, Throwable throwable) {
				onFailure.accept(throwable);
			}

		});
	}

	/**
	 * For example, status 404 with error body "unknown" gives "404 unknown"; the tests check only
	 * the leading status code.
	 */
	private static String errorMessage(Response<?> response) {
		return response.code() + " " + text(response.errorBody());
	}

	/**
	 * ResponseBody.string reads the whole body, decodes it and closes it, so a body can be read
	 * only once.
	 */
	private static String text(ResponseBody body) {
		try {
			return body.string();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

}

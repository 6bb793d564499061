/*
 * Maps each remote operation to a Retrofit HTTP call on a relative v1/ path, with every request
 * sending Accept: application/json. createGenerator and deleteGenerator return the raw
 * ResponseBody, while the other calls are decoded into beans or maps by the configured converter.
 * As usual with Retrofit, each returned Call sends nothing until it is executed or enqueued.
 */
package com.vd.gu.client.impl;

import com.vd.gu.definition.basic.FileBean;
import com.vd.gu.definition.basic.LoadResultBean;
import com.vd.gu.definition.basic.TargetContentBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface GURetrofitI {

	@POST("v1/generator/{generatorId}/{generatorVersion}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<ResponseBody> createGenerator(@Path("generatorId") String generatorId, @Path("generatorVersion") String generatorVersion, @Body Map<String, String> parameters);

	@DELETE("v1/generation/{id}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<ResponseBody> deleteGenerator(@Path("id") String id);

	@POST("v1/generation/{id}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<LoadResultBean> loadGenerator(@Path("id") String id, @Body List<FileBean> files);

	@GET("v1/generation/{id}/content/{reference}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<TargetContentBean> transform(@Path("id") String id, @Path("reference") String reference);

	@PUT("v1/generation/{id}/content/{reference}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<TargetContentBean> transformWithOldContent(@Path("id") String id, @Path("reference") String reference, @Body FileBean oldContent);

	/**
	 * The trailing-slash collection path takes POST with a list of references here, and PUT with a
	 * map of old contents below.
	 */
	@POST("v1/generation/{id}/content/")
	@Headers({
		"Accept: application/json"
	}) 
	Call<Map<String, TargetContentBean>> transformList(@Path("id") String id, @Body List<String> references);

	@PUT("v1/generation/{id}/content/")
	@Headers({
		"Accept: application/json"
	}) 
	Call<Map<String, TargetContentBean>> transformListWithOldContent(@Path("id") String id, @Body Map<String, FileBean> oldContents);

	/**
	 * Shares its path with transform's GET and transformWithOldContent's PUT, but as a HEAD
	 * request it returns no body, hence Call<Void>.
	 */
	@HEAD("v1/generation/{id}/content/{reference}")
	@Headers({
		"Accept: application/json"
	}) 
	Call<Void> transformHead(@Path("id") String id, @Path("reference") String reference);

}

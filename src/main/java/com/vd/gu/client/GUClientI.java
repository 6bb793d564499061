/*
 * Declares the client contract for a remote generator service: creating and deleting generators,
 * loading files into one, and requesting target content for a single reference, a list of
 * references, or together with old file content. Every operation comes in two forms. The blocking
 * form returns the result or throws its own checked technical exception. The ...WithCallback form
 * returns void and hands the outcome to a matching nested callback interface. Creation takes a
 * generator id and version, while all other operations take a plain id.
 */
package com.vd.gu.client;

import com.vd.gu.TechnicalExceptionCreateGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionDeleteGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionLoadGeneratorDefaultException;
import com.vd.gu.TechnicalExceptionTransformDefaultException;
import com.vd.gu.TechnicalExceptionTransformListDefaultException;
import com.vd.gu.TechnicalExceptionTransformListWithOldContentDefaultException;
import com.vd.gu.TechnicalExceptionTransformWithOldContentDefaultException;
import com.vd.gu.definition.basic.FileBean;
import com.vd.gu.definition.basic.LoadResultBean;
import com.vd.gu.definition.basic.TargetContentBean;

import java.util.List;
import java.util.Map;

public interface GUClientI {

	ResultForCreateGenerator createGenerator(String generatorId, String generatorVersion, Map<String, String> parameters) throws TechnicalExceptionCreateGeneratorDefaultException;

	/**
	 * Returns void, so the created result or any error reaches the caller only through the
	 * callback's methods.
	 */
	void createGeneratorWithCallback(String generatorId, String generatorVersion, Map<String, String> parameters, final CreateGeneratorCallback callback);

	void deleteGenerator(String id) throws TechnicalExceptionDeleteGeneratorDefaultException;

	void deleteGeneratorWithCallback(String id, final DeleteGeneratorCallback callback);

	LoadResultBean loadGenerator(String id, List<FileBean> files) throws TechnicalExceptionLoadGeneratorDefaultException;

	void loadGeneratorWithCallback(String id, List<FileBean> files, final LoadGeneratorCallback callback);

	TargetContentBean transform(String id, String reference) throws TechnicalExceptionTransformDefaultException;

	void transformWithCallback(String id, String reference, final TransformCallback callback);

	TargetContentBean transformWithOldContent(String id, String reference, FileBean oldContent) throws TechnicalExceptionTransformWithOldContentDefaultException;

	void transformWithOldContentWithCallback(String id, String reference, FileBean oldContent, final TransformWithOldContentCallback callback);

	/**
	 * Takes the references as a list but returns a map, so results are looked up by string key
	 * rather than by position in the input list.
	 */
	Map<String, TargetContentBean> transformList(String id, List<String> references) throws TechnicalExceptionTransformListDefaultException;

	void transformListWithCallback(String id, List<String> references, final TransformListCallback callback);

	/**
	 * Has no separate reference list; besides the id, the keyed map of old FileBean contents is
	 * the only input.
	 */
	Map<String, TargetContentBean> transformListWithOldContent(String id, Map<String, FileBean> oldContents) throws TechnicalExceptionTransformListWithOldContentDefaultException;

	void transformListWithOldContentWithCallback(String id, Map<String, FileBean> oldContents, final TransformListWithOldContentCallback callback);

	/**
	 * Declares no checked exception, unlike every other blocking method in this interface, so any
	 * failure can surface only as an unchecked exception.
	 */
	Map<String, List<String>> transformHead(String id, String reference);

	void transformHeadWithCallback(String id, String reference, final TransformHeadCallback callback);

	/**
	 * Splits outcomes three ways: the result, the operation's own technical exception type, and
	 * any other Throwable.
	 */
	interface CreateGeneratorCallback {

		void onSuccess(ResultForCreateGenerator result);

		void onTechnicalExceptionCreateGeneratorDefault(TechnicalExceptionCreateGeneratorDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface DeleteGeneratorCallback {

		void onSuccess();

		void onTechnicalExceptionDeleteGeneratorDefault(TechnicalExceptionDeleteGeneratorDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface LoadGeneratorCallback {

		void onSuccess(LoadResultBean result);

		void onTechnicalExceptionLoadGeneratorDefault(TechnicalExceptionLoadGeneratorDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface TransformCallback {

		void onSuccess(TargetContentBean result);

		void onTechnicalExceptionTransformDefault(TechnicalExceptionTransformDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface TransformWithOldContentCallback {

		void onSuccess(TargetContentBean result);

		void onTechnicalExceptionTransformWithOldContentDefault(TechnicalExceptionTransformWithOldContentDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface TransformListCallback {

		void onSuccess(Map<String, TargetContentBean> result);

		void onTechnicalExceptionTransformListDefault(TechnicalExceptionTransformListDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	interface TransformListWithOldContentCallback {

		void onSuccess(Map<String, TargetContentBean> result);

		void onTechnicalExceptionTransformListWithOldContentDefault(
		        TechnicalExceptionTransformListWithOldContentDefaultException exception);

		void onFailure(final Throwable throwable);

	}

	/**
	 * Offers only success and failure handlers, matching transformHead's lack of a declared
	 * technical exception.
	 */
	interface TransformHeadCallback {

		void onSuccess(Map<String, List<String>> result);

		void onFailure(final Throwable throwable);

	}

}

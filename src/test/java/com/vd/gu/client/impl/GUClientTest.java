/*
 * Integration test that starts a Python stub of the service as a child process and talks to it
 * through one shared GUClient. That client's builder also records each request's HTTP method in a
 * static list, which the HEAD test reads afterwards. Each test first creates a generator with
 * name=Order and loads two templates through createAndLoad, then checks blocking transforms,
 * header lookup, deletion and the three callback outcomes. The tests share one service, one client
 * and the methods list, so no other request may be sent between a HEAD call and the check that
 * reads its entry.
 */
package com.vd.gu.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vd.gu.TechnicalExceptionTransformDefaultException;
import com.vd.gu.client.GUClientI.TransformCallback;
import com.vd.gu.definition.basic.FileBean;
import com.vd.gu.definition.basic.TargetContentBean;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GUClientTest {

	private static Process service;

	private static final List<String> methods = new ArrayList<>();

	private static GUClient client;

	@BeforeClass
	public static void startService() throws IOException {
		// Port argument 0 lets the stub choose a free port; its stderr is passed through so stub
		// errors show in the test output.
		service = new ProcessBuilder("python3", "stubs/gu_service_stub.py", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The stub's first stdout line is its port; the three nulls leave every timeout at
		// OkHttp's default.
		client = new GUClient(new GUClientConfiguration(new URL("http://localhost:" + new Scanner(service.getInputStream()).nextLine() + "/"), null, null, null) {

			public void customizeOkHttpClientBuilder(OkHttpClient.Builder builder) {
				// Added after the logging interceptor, so it sees each request, including HEAD,
				// before it is sent.
				builder.addInterceptor(chain -> {
					methods.add(chain.request().method());
					return chain.proceed(chain.request());
				});
			}

		});
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	private static String createAndLoad() throws Exception {
		String id = client.createGenerator("entity", "1", Map.of("name", "Order")).getId();
		// Loading returns the references in the order the files were given.
		assertEquals(List.of("src/Order.java", "README"), client.loadGenerator(id, List.of(new FileBean("src/Order.java", "class ${name} {\n}"), new FileBean("README", "${name}"))).getReferences());
		return id;
	}

	@Test
	public void transformsFillInParametersAndKeepLinesWrittenByHand() throws Exception {
		String id = createAndLoad();
		assertEquals("class Order {\n}", client.transform(id, "src/Order.java").getContent());
		// The line written by hand in the old content survives the transform.
		assertEquals("Order\nby hand", client.transformWithOldContent(id, "README", new FileBean("README", "Order\nby hand")).getContent());
		Map<String, TargetContentBean> contents = client.transformList(id, List.of("src/Order.java", "README"));
		assertEquals(2, contents.size());
		assertEquals("Order", contents.get("README").getContent());
		// The filled-in template line comes first and the old content "old" follows it.
		assertEquals("Order\nold", client.transformListWithOldContent(id, Map.of("README", new FileBean("README", "old"))).get("README").getContent());
	}

	@Test
	public void transformHeadAnswersThroughTheCustomizedClient() throws Exception {
		assertEquals(List.of("20"), client.transformHead(createAndLoad(), "README").get("content-length"));
		// Reads the last entry, so it relies on transformHead being the most recent request.
		assertEquals("HEAD", methods.get(methods.size() - 1));
	}

	@Test
	public void deletedGeneratorIsUnknown() throws Exception {
		String id = createAndLoad();
		client.deleteGenerator(id);
		// Only the status prefix of the "status errorBody" message is checked.
		assertTrue(assertThrows(TechnicalExceptionTransformDefaultException.class, () -> client.transform(id, "README")).getMessage().startsWith("404"));
		// The head variant reports the same 404 as an unchecked IllegalStateException.
		assertThrows(IllegalStateException.class, () -> client.transformHead(id, "README"));
	}

	private static Object transformWithCallback(GUClient client, String id) throws Exception {
		CompletableFuture<Object> outcome = new CompletableFuture<>();
		client.transformWithCallback(id, "README", new TransformCallback() {

			public void onSuccess(TargetContentBean result) {
				outcome.complete(result.getContent());
			}

			public void onTechnicalExceptionTransformDefault(TechnicalExceptionTransformDefaultException exception) {
				outcome.complete(exception);
			}

			public void onFailure(Throwable throwable) {
				outcome.completeExceptionally(throwable);
			}

		});
		// Blocks until a callback fires; completeExceptionally makes get throw an
		// ExecutionException whose cause is the throwable.
		return outcome.get();
	}

	@Test
	public void callbackReportsEachOutcome() throws Exception {
		assertEquals("Order", transformWithCallback(client, createAndLoad()));
		// An unknown id yields the technical exception as a returned value, not as a thrown one.
		assertTrue(transformWithCallback(client, "unknown") instanceof TechnicalExceptionTransformDefaultException);
		// Binding port 0 and then closing the socket gives a port with nothing listening, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		GUClientConfiguration unreachable = new GUClientConfiguration(new URL("http://localhost:" + socket.getLocalPort() + "/"), 1000, null, null);
		// The transport error reaches onFailure and is unwrapped from ExecutionException as an
		// IOException.
		assertTrue(assertThrows(Exception.class, () -> transformWithCallback(new GUClient(unreachable), "unknown")).getCause() instanceof IOException);
	}

}

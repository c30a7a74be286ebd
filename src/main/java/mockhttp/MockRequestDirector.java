/*
 * Answers every request with a new HTTP/1.1 response whose status code comes from the
 * MockHttpClient, ignoring the host, request and context.
 */
package mockhttp;

import com.google.api.client.testing.http.apache.MockHttpClient;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.RequestDirector;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Mock instance of RequestDirector used to create a mock response from the
 * {@link MockHttpClient}.
 */
public final class MockRequestDirector implements RequestDirector {

  public final MockHttpClient client;

  public MockRequestDirector(MockHttpClient client){
    this.client = client;
  }

  @Override
  public HttpResponse execute(
      HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) {
    // The reason phrase is null and no entity is set. The code is read on each call, so changing
    // it on the client affects later requests.
    return new BasicHttpResponse(HttpVersion.HTTP_1_1, client.getResponseCode(), null);
  }
}

/*
 * Builds an Apache HttpClient that sends http through the library's plain socket factory and https
 * through a nested factory. That factory layers the platform's default TLS socket over a connected
 * socket. The connect and read timeouts are read from the older HttpParams and copied into a
 * RequestConfig and into the connection manager's SocketConfig. The https path connects,
 * handshakes and then checks the certificate against the host name, closing the socket on a
 * mismatch.
 */
package cn.talreno.network.util.https;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Builds the client BaseHttps sends with, taking the connect and read timeouts from params.
 * https sockets come from the platform's default TLS factory, checked with httpclient's
 * DefaultHostnameVerifier. httpclient's own SSLConnectionSocketFactory is not used: its class init
 * fails where the platform's older org.apache.http.conn.ssl classes are loaded first (Robolectric's
 * android-all).
 */
public class HttpsClient {
	public HttpClient initHttpClient(HttpParams params) {
		// Schemes are looked up by name, so only "http" and "https" URLs can be sent.
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", new TlsSocketFactory())
				.build();
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(params))
				.setSocketTimeout(HttpConnectionParams.getSoTimeout(params))
				.build();
		// A basic manager holds a single connection, so the client serves one request after
		// another, not requests in parallel.
		BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(registry);
		// Also bounds the TLS handshake, which runs before the request's socket timeout applies.
		manager.setSocketConfig(SocketConfig.custom().setSoTimeout(HttpConnectionParams.getSoTimeout(params)).build());
		return HttpClientBuilder.create()
				.setConnectionManager(manager)
				.setDefaultRequestConfig(config)
				.build();
	}

	private static class TlsSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket sock, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			// A null socket is created here, so the method also works when no socket is passed in.
			Socket socket = sock != null ? sock : createSocket(context);
			if (localAddress != null) {
				socket.bind(localAddress);
			}
			socket.connect(remoteAddress, connectTimeout);
			// The certificate is checked against the host name from HttpHost, not against the
			// resolved address.
			return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// With autoClose set to true, closing the TLS socket also closes the plain socket
			// beneath it.
			SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			sslSocket.startHandshake();
			// The handshake checks the chain against the default trust store but not the name.
			// This verify compares target with the certificate's names, so a certificate issued
			// only for another host fails here.
			if (!new DefaultHostnameVerifier().verify(target, sslSocket.getSession())) {
				sslSocket.close();
				throw new SSLPeerUnverifiedException("Certificate does not match " + target);
			}
			return sslSocket;
		}
	}
}

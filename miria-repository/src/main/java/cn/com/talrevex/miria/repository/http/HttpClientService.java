/*
 * Fetches a URL with an HTTP GET and returns the response body as a string, using Apache
 * HttpClient clients that share one pooled connection manager and one keep-alive rule. Spring
 * calls init once after construction to build the pool and the keep-alive strategy. get relies on
 * both being set, because each call builds a fresh client around them. The response is closed
 * after its body is read, so its connection goes back to the shared pool.
 */
package cn.com.talrevex.miria.repository.http;

import java.io.IOException;

import javax.annotation.PostConstruct;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class HttpClientService {

    private static final Logger log = LoggerFactory.getLogger(HttpClientService.class);

    private PoolingHttpClientConnectionManager cm;

    private ConnectionKeepAliveStrategy myStrategy;



    @PostConstruct
    public void init(){
        //keep-alive策略需要注册
        myStrategy = (response, context) -> {
            HeaderElementIterator it = new BasicHeaderElementIterator(
                response.headerIterator("Keep-Alive"));
            while (it.hasNext()) {
                HeaderElement he = it.nextElement();
                String param = he.getName();
                String value = he.getValue();
                if (value != null && param.equalsIgnoreCase("timeout")) {
                    try{
                        return Long.parseLong(value) * 1000;
                    }catch(NumberFormatException ignore) {
                    }
                }
            }
            // With no usable timeout, the connection is kept for 30000 ms.
            return 30 * 1000;
        };

        // Pooled connection manager shared by every client built in getHttpClient().
        cm = new PoolingHttpClientConnectionManager();
        // The pool allows up to 1000 connections in all and at most 32 to any one route.
        cm.setMaxTotal(1000);
        cm.setDefaultMaxPerRoute(32);
    }

    public String get(String url) throws IOException {
        HttpGet get = new HttpGet(url);

        try (CloseableHttpResponse response = getHttpClient().execute(get)){

            HttpEntity entity = response.getEntity();

            // The whole entity is read, decoded with the charset from its Content-Type header, or
            // ISO-8859-1 when none is given.
            return EntityUtils.toString(entity);
        }
    }

    private CloseableHttpClient getHttpClient(){
        // Only the client object is new on each call. The pool and keep-alive strategy are the
        // ones built in init, so before init runs, both are still null.
        return HttpClients.custom()
            .setConnectionManager(cm)
            .setKeepAliveStrategy(myStrategy)
            .build();


    }
}

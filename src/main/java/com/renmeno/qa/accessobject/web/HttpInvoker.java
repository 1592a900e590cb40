/*
 * Sends HTTP GET and POST requests through one shared HttpClient and exposes the last response's
 * status, headers, body and charset, plus the client's cookies. Headers and form parameters are
 * queued as "name:value" strings by setReqHeader and setParam. Every later request sends them
 * until clearReqHeader or clearParam empties the lists. Each get or post builds a fresh method
 * object, stores it in method or pmethod, and sets isGet only when executeMethod returns, so the
 * response getters read whichever kind last completed. A request must run before any getter is
 * called.
 */
package com.renmeno.qa.accessobject.web;

import com.renmeno.qa.accessobject.WAO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpInvoker implements WAO {
     /**
      * One client serves every request, so its state, including cookies, carries from one call to
      * the next; getCookies reads that state.
      */
     private HttpClient  client        = null;
     private String      jeusWebUrl    = null;
     /**
      * Last GET built; the response getters read it while isGet is true.
      */
     private GetMethod   method        = null;
     /**
      * Last POST built; the response getters read it once a POST has completed.
      */
     private PostMethod  pmethod       = null;
     /**
      * -1 until a request completes. Each request sets it back to -1 first, so a failed request
      * reads -1 and not the previous code.
      */
     private int         statusCode    = -1;
     /**
      * Queued form parameters as "name:value"; only post(String) and post(HostConfiguration,
      * String) send them.
      */
     private List        pList         = null;
     /**
      * Queued request headers as "name:value"; every get and post variant sends them.
      */
     private List        hList         = null;

     /**
      * Starts true and is set only after executeMethod returns, so a failed request leaves it as
      * it was.
      */
     private boolean     isGet         = true;
     
     public HttpInvoker()
     {
          client = new HttpClient();
          // The same default as an @AccessObject WAO without a host.
          jeusWebUrl = System.getProperty("jeus.web.url", "localhost:8088");
          pList = new LinkedList();
          hList = new LinkedList();
     }
     
     public HttpInvoker(String webUrl)
     {
          client = new HttpClient();
          jeusWebUrl = webUrl;
          pList = new LinkedList();
          hList = new LinkedList();
     }

     public void get(String url) 
     {         
        String prefix = "http://";
        int hsize = hList.size();         
        //http header argument..
        String name = null;
        String value = null;
        
        // Create a method instance.
        method = new GetMethod( prefix + jeusWebUrl + url );
        method.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
        // Retries a failed request up to 3 times, but not one whose request was already fully sent
        // (false).
        method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,new DefaultHttpMethodRetryHandler(3, false));

        if ( hsize > 0 )
        {
                    for (final Iterator iter = hList.iterator(); iter.hasNext();) 
                    {                              
                        String tmp = (String)iter.next();
                        // Split at the first colon, so a value may hold ':' ("Host:a:80" sends
                        // "a:80") or be empty.
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        // setRequestHeader replaces an earlier header of the same name, so for
                        // duplicate names the last queued value is sent.
                        method.setRequestHeader(name, value);
                    }
        }
        
        try {
          // Execute the method; a failure leaves -1.
          statusCode = -1;
          statusCode = client.executeMethod(method);
          isGet = true;
        } catch (HttpException e) {
          // Errors are printed and not thrown; callers detect a failure by getStatusCode()
          // returning -1.
          System.err.println("Fatal protocol violation: " + e.getMessage());
          e.printStackTrace();
        } catch (IOException e) {
          System.err.println("Fatal transport error: " + e.getMessage());
          e.printStackTrace();
        } 
     }

     /**
      * url is the path, with any query, on the host and port held by hostconfig, e.g.
      * "/index.jsp".
      */
     public void get(HostConfiguration hostconfig, String url) 
     {         
        int hsize = hList.size();         
        //http header argument..
        String name = null;
        String value = null;
        
        // Create a method instance; the host and port come from hostconfig.
        method = new GetMethod( url );
         method.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
         method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,new DefaultHttpMethodRetryHandler(3, false));

        if ( hsize > 0 )
        {
                    for (final Iterator iter = hList.iterator(); iter.hasNext();) 
                    {                              
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        method.setRequestHeader(name, value);
                    }
        }
        
        try {
          // Execute the method; a failure leaves -1.
          statusCode = -1;
          statusCode = client.executeMethod(hostconfig, method);
          isGet = true;
        } catch (HttpException e) {
          System.err.println("Fatal protocol violation: " + e.getMessage());
          e.printStackTrace();
        } catch (IOException e) {
          System.err.println("Fatal transport error: " + e.getMessage());
          e.printStackTrace();
        } 
     }


     public void post( String url ) 
     {
        String prefix = "http://";
        int psize = pList.size();
        int hsize = hList.size();
        String name = null;
        String value = null;
        int i = 0;
        pmethod = new PostMethod( prefix + jeusWebUrl +url );
        pmethod.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
        
        if ( psize > 0 )
        {
            // Sized to the parameter count and filled in queue order through i.
            NameValuePair[] datum = new NameValuePair[psize];
                    for (final Iterator iter = pList.iterator(); iter.hasNext();) 
                    {                                    
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        datum[i++] = new NameValuePair(name, value); 
                    }
            // An array of pairs is sent as an application/x-www-form-urlencoded body.
            pmethod.setRequestBody(datum);
        }

        if ( hsize > 0 )
        {
                    for (final Iterator iter = hList.iterator(); iter.hasNext();) 
                    {                                    
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        pmethod.setRequestHeader(name, value);
                    }
        }
        try {
          // Execute the method; a failure leaves -1.
          statusCode = -1;
          statusCode = client.executeMethod(pmethod);
          isGet = false;
        } catch (HttpException e) {
          System.err.println("Fatal protocol violation: " + e.getMessage());
          e.printStackTrace();
        } catch (IOException e) {
          System.err.println("Fatal transport error: " + e.getMessage());
          e.printStackTrace();
        } 
     }


     /**
      * Same as post(String) but the target host comes from hostconfig, with url as the path.
      */
     public void post( HostConfiguration hostconfig, String url ) 
     {
        int psize = pList.size();
        int hsize = hList.size();
        String name = null;
        String value = null;
        int i = 0;
        // The host and port come from hostconfig.
        pmethod = new PostMethod( url );
         pmethod.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
         
        if ( psize > 0 )
        {
            NameValuePair[] datum = new NameValuePair[psize];
                    for (final Iterator iter = pList.iterator(); iter.hasNext();) 
                    {                                    
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        datum[i++] = new NameValuePair(name, value); 
                    }
            pmethod.setRequestBody(datum);
        }

        if ( hsize > 0 )
        {
                    for (final Iterator iter = hList.iterator(); iter.hasNext();) 
                    {                                    
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        pmethod.setRequestHeader(name, value);
                    }
        }
        try {
          // Execute the method; a failure leaves -1.
          statusCode = -1;
          statusCode = client.executeMethod(hostconfig, pmethod);
          isGet = false;
        } catch (HttpException e) {
          System.err.println("Fatal protocol violation: " + e.getMessage());
          e.printStackTrace();
        } catch (IOException e) {
          System.err.println("Fatal transport error: " + e.getMessage());
          e.printStackTrace();
        } 
     }

     /**
      * The body is the content of the named file; queued parameters are not sent here, only queued
      * headers.
      */
     public void post( String url, String dataFileName ) 
     {
        String prefix = "http://";
        int hsize = hList.size();
        String name = null;
        String value = null;
        pmethod = new PostMethod( prefix + jeusWebUrl +url );
        File myfile = new File(dataFileName);
        
        if ( hsize > 0 ) {
                    for (final Iterator iter = hList.iterator(); iter.hasNext();) 
                    {                                    
                        String tmp = (String)iter.next();
                        name = tmp.substring( 0, tmp.indexOf(':') );
                        value = tmp.substring( tmp.indexOf(':') + 1 );
                        pmethod.setRequestHeader(name, value);
                    }
        }
        pmethod.setRequestEntity(new FileRequestEntity(myfile));        
        try {
          // Execute the method; a failure leaves -1.
          statusCode = -1;
          statusCode = client.executeMethod(pmethod);
          isGet = false;
        } catch (HttpException e) {
          System.err.println("Fatal protocol violation: " + e.getMessage());
          e.printStackTrace();
        } catch (IOException e) {
          System.err.println("Fatal transport error: " + e.getMessage());
          e.printStackTrace();
        } 
     }


     /**
      * Posts to the URL's host, port and path, with the parameters and headers set, and returns
      * the response body.
      */
     public String post(URL url ) 
     {
         HostConfiguration hostconfig = new HostConfiguration();
         hostconfig.setHost(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort(), url.getProtocol());
         // getFile keeps the query string, so "/x?y=1" is posted as the path.
         post(hostconfig, url.getFile());
         return getBodyAsString();
     }
     
     public String getCharset()
     {
          // Charset comes from the response's Content-Type.
          if ( isGet )     return method.getResponseCharSet();
          return pmethod.getResponseCharSet();
     }

     /**
      * Builds one "Name : Value\n" line per response header, e.g. "A : 1\nB : 2\n"; with no
      * headers result stays null.
      */
     public String getHeaders()
     {
          String result = null;
          Header[] responseHeader = null;
         if ( isGet )
             responseHeader = method.getResponseHeaders();
         else
             responseHeader = pmethod.getResponseHeaders();
        for( int i = 0; i < responseHeader.length; i++ )
            result = (result == null ? "" : result) + responseHeader[i].getName() + " : " + responseHeader[i].getValue() + '\n';
        return result;
     }

     public String getHeader(String key)
     {
         Header responseHeader = null;
         if ( isGet)
            responseHeader = method.getResponseHeader( key );
         else
            responseHeader = pmethod.getResponseHeader( key );
        // getResponseHeader gives null for a missing key, which is answered with "".
        return responseHeader == null ? "" : responseHeader.getValue();
     }

     /**
      * Returns null if reading the body throws IOException.
      */
     public byte[] getBody()
     {
        byte[] responseBody = null;
         try {
            if ( isGet )
                responseBody = method.getResponseBody();    
            else
                responseBody = pmethod.getResponseBody();
         } catch (IOException e) {
            e.printStackTrace();
        } 
         return responseBody;
     }

     /**
      * Starts as an empty string, which is what a read failure returns.
      */
     public String getBodyAsString()
     {
        String responseBody = new String();
        try {
            if ( isGet )
                responseBody = method.getResponseBodyAsString();    
            else
                responseBody = pmethod.getResponseBodyAsString();
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return responseBody;
     }

     /**
      * Reads the body stream fully, decodes it, then releases the connection.
      */
     public String getBodyAsStream()
     {
        InputStream in = null;
        String responseBody = new String();
           
        try {
            if ( isGet )
                in = method.getResponseBodyAsStream();    
            else
                in = pmethod.getResponseBodyAsStream();
            // Reads the whole body in 8192-byte chunks, then decodes it at once with getCharset().
            BufferedInputStream bis = new BufferedInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] by = new byte[8192];
            int n;
            while( (n=bis.read(by)) != -1 ) {
                out.write(by, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
            // method then returns the empty string.
            responseBody = out.toString(getCharset());
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs whether or not reading failed, so the connection goes back to the client's manager
        // in both cases.
        if ( isGet )
            method.releaseConnection();
        else
            pmethod.releaseConnection();
        return responseBody;
     }

     /**
      * Duplicate names are kept and each is sent as a separate pair. A name containing ':' splits
      * at that colon when sent, e.g. "a:b" with "c" sends name "a", value "b:c".
      */
     public void setParam( String name, String value )
     {
        pList.add( name + ":" + value );    
     }

     /**
      * Queued until clearReqHeader; the same colon rule as setParam applies to the name.
      */
     public void setReqHeader( String name, String value )
     {
        hList.add( name + ":" + value );
     }


     public int getStatusCode()
     {
        return statusCode;
     }

     /**
      * Holds every cookie the shared client has received across all requests so far.
      */
     public Cookie[] getCookies()
     {
        return client.getState().getCookies();
     }

     public void clearParam()
     {
        pList.clear();
     }

     public void clearReqHeader()
     {
        hList.clear();
     }
    
}

package com.renmeno.qa.accessobject;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HostConfiguration;

/**
 * Web Access Object<p>
 * get에서 HostConfiguration이 있는 메소드에서는 get 전에 매번 HostPort를 설정 해야 함.<br>
 * 이유는 어떤 테스트에서는 baseport, 어던 테스트에서는 baseport+10<br>
 * 이란 식으로 섞어 쓰기 위해서.<br><br>
 *
 * 결과값 getting으로 byte[]를 디폴트로 얻지만<br>
 * String으로 문자열을 얻을 수 있다.
 *
 */
public interface WAO {
    /**
    * <p><b>필수 사항 지정 못 받음.</b>
    * Method.GET요청을 보낸다.
    * @param path
    */
    public void get(String path);

    /**
    *
    * @param hc
    * @param path GET 요청 path
    */
    public void get(HostConfiguration hc, String path);

    /**
    * <p>
    * Method.POST요청을 보낸다.<br>
    * POST가 요구하는 파라미터는 setParam()으로 설정해야 한다
    * @param path
    */
    public void post(String path);

    /**
     *
     * <p>
     * Method.POST요청을 보낸다.<br>
     * POST가 요구하는 파라미터는 setParam()으로 설정해야 한다
     * @param hc
     * @param path POST 요청 path
     */
    public void post(HostConfiguration hc, String path);

    /**
     *
     * <p>
     * Method.POST요청을 보낸다.<br>
     * 요청 본문은 dataFileName 파일의 내용이다
     * @param path POST 요청 path
     * @param dataFileName 요청 본문으로 보낼 파일
     */
    public void post(String path, String dataFileName);

    /**
    * http 요청을 한 후 받은 Response Body의 character set을 구한다.
    *
    * @return
    */
    public String getCharset();

    /**
    * http 요청을 한 후 받은 Response의 Header를 구한다.
    *
    * @return
    */
    public String getHeaders();

    /**
    * http 요청을 한 후 받은 Response Body로부터 헤더 name에 대하여 Header를 얻는다.
    *
    * @param name
    * @return name에 해당하는 헤더가 없으면 empty String("") 반환.
    */
    public String getHeader(String name);

    /**
    * <p>
    * name과 value를 각각 Request Header Name 과 Request Header Value로하여 이들을 Request
    * String에 추가한다.
    * Request Header
    *
    * @param name
    * @param value
    */
    public void setReqHeader(String name, String value);

    /**
    * response의 body를 구한다.
    *
    * @return Body의 byte[]형 데이터.
    */
    public byte[] getBody();

    /**
    * response의 body를 구한다.
    *
    * @return Body의 예외 문자열. body가 POJO(InputStream or Reader)일 경우만 성공한다.
    */
    public String getBodyAsString();

    /**
    * response의 body를 구한다.
    *
    * @return Body의 예외 문자열. body가 POJO(byte[])일 경우만 성공한다.
    */
    public String getBodyAsStream();

    /**
    * <p>POST인 경우 Set~~(xxx)로 추가된 name과 value의 Request String을 생성.<br>
    * 이 값을 get 호출시 POST시의 파라미터로 넘겨준다.
    * 서버에서는 이 파라미터를 getParameter로 받아서 처리한다.
    * @param name
    * @param value
    */
    public void setParam(String name, String value);

    /**
    * http 요청을 한 후 얻은 Response code를 반환.
    *
    * @return
    */
    public int getStatusCode();

    /**
    * @return cookies
    */
    public Cookie[] getCookies();

    /**
    * POST 전송시 setParam으로 넣은 파라미터 값.
    */
    public void clearParam();

    /**
     * setReqHeader로 넣은 파라미터 값.
     */
    public void clearReqHeader();
}

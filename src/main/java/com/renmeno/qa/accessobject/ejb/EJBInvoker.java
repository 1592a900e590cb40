package com.renmeno.qa.accessobject.ejb;

import com.renmeno.qa.accessobject.EAO;
import com.renmeno.qa.naming.NamingService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/* ********************************************************************************
 * EJB로 배포된 엔터프라이즈 빈의 메소드를 동적으로 호출할 수 있는 기능을 제공한다
 * *******************************************************************************
 */
public class EJBInvoker implements EAO {
    //EJB2.0 Remote Interface for stateless session or entity bean
    protected EJBHome ejbRemoteHome = null;			// remote session or entiry ejb home 
    protected EJBObject ejbRemoteObject = null;		// remote session or entity ejb remote object

    //EJB2.0 Local Interface for local or message beans
    protected EJBLocalHome ejbLocalHome = null;		// local session or entiry ejb home
    protected EJBLocalObject ejbLocalObject = null;	// local session or entity ejb remote object

    /**
     * Stays empty until create succeeds. close() sets it to null, after which printRemoteMethod
     * throws NullPointerException.
     */
    protected Method[] ejbMethods = new Method[0];

    /**
     * Selects which field pair getInnerHome and getInnerRemote return. create sets it from the
     * looked-up home's type.
     */
    private boolean isRemote;
    private NamingService naming;

    private static final int NOT_READY = -1;
    private static final int READY_EJB_HOME = 1;
    private static final int READY_EJB_OBJECT = 2;

    /**
     * Codes returned by determinDataType and switched on by create and invoke. They only need to
     * be distinct.
     */
    static final int TYPE_LONG = 1;
    static final int TYPE_INT = 2;
    static final int TYPE_STRING = 3;
    static final int TYPE_DOUBLE = 4;
    static final int TYPE_BOOLEAN = 5;
    static final int TYPE_FLOAT = 6;

    /**
     * 생성자
     * @param none
     */
    public EJBInvoker() {
		//to create a Remote or Local ejb home
		this.setRemote(true);

		naming = new NamingService();
    }
    /**
     * EJB 관련 데이터를 모두 지운다.
     * @param none
     */
    public void close(){
		// remote interface
		this.ejbRemoteHome = null;
		this.ejbRemoteObject = null;

		// local interface
		this.ejbLocalHome = null;
		this.ejbLocalObject = null;

		ejbMethods = null;
		naming.close();
    }
    /**
     * 네이밍 서버의 포트를 JEUS Engine의 #0번 포트로 수정한다<br>
     * [주의!] setProviderURL()이 setJeusBasePort() 보다 먼저 실행되면 무용지물이다
     * @param int port JEUS Engine #0 포트
     */
    public void setJeusBasePort(int port){
    	naming.setJeusBasePort(port);
    }
    /**
     * Jeus Master 주소를 머신의 이름 또는 IP 로 칠 수 있다.<br>
     * @param url 대문자 사용금지
     */
    public void setProviderURL(String url){
		naming.setProviderURL(url);
    }
    /**
     * JEUS Engine #0번의 포트번호를 반환한다
     * @param none
     * @return int JEUS Engine #0번의 포트번호
     */
    public int getJeusBasePort(){
    	return naming.getJeusBasePort();
    }
    /**
     * URL 패키지명을 정의한다. (jeus.naming.toolkit.url.pkgs=com.renmeno.qa.naming.toolkit.url 와 동일한 효과를 낸다)
     * @param String url_pkg "com.renmeno.qa.naming.toolkit.url" or "jeus.naming.toolkit.url.pkgs"
     */
    public void setUrlPkg(String url_pkg) {
    	naming.setUrlPkg(url_pkg);
    }
    /**
     * JNDI 패키지 URL명을 반환한다.
     */
    public String getUrlPkg(){
    	return naming.getUrlPkg();
    }
    /**
     * ContextFactoryClass(기본값은 "com.renmeno.qa.naming.toolkit.naming.JeusInitialContextFactory")를 임의로 변경한다.
     * @param ctxFactory  ContextFactoryClass
     */
    public void setContextFactory(String ctxFactory){
    	naming.setContextFactory(ctxFactory);
    }
    /**
     * 현재 사용중인 ContextFactory명을 반환한다.
     */
    public String getContextFactory(){
    	return naming.getContextFactory();
    }
    /**
     * JNDI에 바인딩된 이름으로 EJB를 생성한다.<br/>
     * create method를 사용할 수 없는 상태 의존성 및 공유자원 사용이 없는 Stateful SessionBean 등에서<br>
     * create() 메소드 호출을 대신해서 사용할 수 있다.<br/>
     * 엔터티빈은 create method를 사용할 수 없다.
     * @param jndi_name ejb가 바인딩된 jndi_name
     * @throws Exception
     */
    public EAO create(String jndi_name) throws Exception {
	return create(jndi_name, (Parameters) null);
    }

    /**
     * Calls create(params) on the home unless the home is an entity home and params is null. An
     * empty Parameters therefore forces create() even on an entity home.
     */
    public EAO create(String jndi_name, Parameters params) throws Exception {
		// initialize
        this.ejbRemoteObject = null;
        this.ejbLocalObject = null;

		// new EJB content
		Object objHome = naming.lookup(jndi_name);

		// getting remote EJBHome object
		if (objHome instanceof EJBHome) {
			this.ejbRemoteHome = (EJBHome) objHome;
			this.setRemote(true);

			// if params are not delivered and ejb is entity bean,
			// ejbObject is not created
			if (params != null || !this.isEntityEJB(this.getInnerHome())) {
				// An entity home without params keeps no bean object; a later find call through
				// invoke sets one. invoke routes "create" to the home and already stores the
				// returned object.
				this.ejbRemoteObject = (EJBObject) this.invoke("create", params);
				// Lists only methods declared by the stub's own class. printRemoteMethod prints
				// these.
				this.ejbMethods = this.ejbRemoteObject.getClass().getDeclaredMethods();
			}

		// getting local EJBLocalHome object
		}else {
			// Any bound object that is not an EJBHome is cast here, so other types fail with
			// ClassCastException.
			this.ejbLocalHome = (EJBLocalHome) objHome;
			this.setRemote(false);

			// if params are not delivered and ejb is entity bean,
			// ejbObject is not created
			if (params != null || !this.isEntityEJB(this.getInnerHome())) {
				this.ejbLocalObject = (EJBLocalObject) this.invoke("create", params);
				this.ejbMethods = this.ejbLocalObject.getClass().getDeclaredMethods();
			}
		}
		return this;
    }

    private Object getInnerHome() {
		if (this.isRemote()) {
			return this.ejbRemoteHome;
		}else {
			return this.ejbLocalHome;
		}
    }

    private Object getInnerRemote() {
		if (this.isRemote()) {
			return this.ejbRemoteObject;
		}else {
			return this.ejbLocalObject;
		}
    }
    /**
     * JNDI에 바인딩된 이름으로 EJB를 생성한다.<br/>
     * create() 메소드를 사용할 수 없는 Stateful SessionBean 등에서 create() 메소드 호출을 대신해서 사용할 수 있다.<br/>
     * 엔터티빈은 create method를 사용할 수 없다.
     * @param jndi_name ejb가 바인딩된 jndi_name
     * @param params iniial parameter
     * @throws Exception
     */
    public EAO create(String jndi_name, String params) throws Exception {
		// null means no arguments. "" yields an empty Parameters, which still forces create() on
		// an entity home.
		Parameters paramConv = new Parameters();

		if (params == null) {
			return this.create(jndi_name, (Parameters) null);
		}

		// StringTokenizer drops empty fields, so "1,,2" gives two tokens. Spaces are kept, so " 5"
		// becomes the String " 5". A value can never contain a comma.
		StringTokenizer st = new StringTokenizer(params, ",");

		while (st.hasMoreTokens()) {
			String token = st.nextToken();

			switch (this.determinDataType(token)) {
			case TYPE_LONG:
				paramConv.setParam(Long.parseLong(token.substring(0, token.length() - 1)));
				break;
			case TYPE_INT:
				paramConv.setParam(Integer.parseInt(token));
				break;
			case TYPE_STRING:
				paramConv.setParam(token);
				break;
			case TYPE_DOUBLE:
				paramConv.setParam(Double.parseDouble(token));
				break;
			case TYPE_BOOLEAN:
				paramConv.setParam(Boolean.parseBoolean(token));
				break;
			case TYPE_FLOAT:
				paramConv.setParam(Float.parseFloat(token));
				break;
			default:
				// Not reached, because determinDataType returns only the six codes.
				throw new NoSuchMethodException("'" + token + "' is invalid");
			}
		}

		return this.create(jndi_name, paramConv);
    }
    /**
     * Remote Ejb Secured Interface의 Method명을 출력한다
     */
    public void printRemoteMethod(){
    	System.out.println("*** REMOTE METHODS");
		for(int i=0; i<this.ejbMethods.length; i++){
	    	System.out.println("  " + this.ejbMethods[i].toString());
		}
		System.out.println("");
    }
    /**
     * Remote EJBObject를 사용할 수 있는 상태인지 여부를 반환한다
     * @return boolean Remote EJBObject 생성 여부
     */
    public boolean isReadyRemote(){
    	return (this.ejbRemoteObject != null);
    }
    /**
     * Remote EJBObject를 반환한다
     * @return EJBObject EJB Remote Object
     */
    public EJBObject getEJBRemote(){
    	return this.ejbRemoteObject;
    }
    /**
     * EJBHome을 반환한다
     * @return EJBHome EJBHome
     */
    public EJBHome getEJBHome(){
    	return this.ejbRemoteHome;
    }
    /**
     * Local EJBLocalObject를 반환한다
     * @return EJBLocalObject EJB Local Object
     */
    public EJBLocalObject getEJBLocal(){
    	return this.ejbLocalObject;
    }
    /**
     * Local EJBLocalHome을 반환한다
     * @return EJBLocalHome EJBLocalHome
     */
    public EJBLocalHome getEJBLocalHome(){
    	return this.ejbLocalHome;
    }
    /**
     * Parameter가 없는 EJB RemoteHome interface을 호출한다.
     * @param method String 실행하고자 하는 메소드명(예, 'findAllMember')
     * @return Object 실행 결과
     * @throw NoSuchMethodException
     * @throw IllegalAccessException ejb가 없을때
     * @throw InvocationTargetException
     */
    public Object invoke(String method) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException{
    	return this.invoke(method, (Parameters)null);
    }
    /**
     * Parameter가 있는 EJB RemoteHome interface을 호출한다.
     * @param method String 집에서 호출하고자 하는 메소드명(예, 'findAllMember')
     * @param params Parameters 메소드에서 필요로 하는 인자들
     * @return Object 실행 결과
     * @throw NoSuchMethodException
     * @throw IllegalAccessException ejb가 없을때
     * @throw InvocationTargetException
     */
    public Object invokeHome(String method, Parameters params) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    	// Only a remote home is accepted; after a local lookup this throws IllegalAccessException.
    	if (this.ejbRemoteHome == null) {
    		throw new IllegalAccessException("EJB is not looked up yet.");
    	}

    	if (params == null) {
    		params = new Parameters();
    	}

    	Method remote_method = this.findMethod(this.ejbRemoteHome, method, params);

    	return remote_method.invoke(this.ejbRemoteHome, params.toArray());
    }
    /**
     * EJB를 호출한다<br>
     * 호출할 Method가 없거나 이미 create method로 EJB가 활성화되어 있지 않은 상태에서
     * Parameter를 가진 create method를 식별할 수 없을때 예외가 발생한다.<br>
     * @param method String 실행하고자 하는 메소드명(예, 'findAllMember')
     * @param params String String 형태로 요구하는 파라미터(예, "100004196405,10,abcd")<br/>
     * 단 파라미터값이 동일하면서 서로 다른 파라미터타입(예:short port, String portNumber 값이 동일)을 가지고 있는
     * Method가 있을경우 이 메소드는 에러발생시킨다.(ex. Method(short),Method(String)을 제공하는 EJB,Method("1")호출시)
     * @return Object 실행 결과
     * @throw NoSuchMethodException
     * @throw IllegalAccessException ejb가 없을때
     * @throw InvocationTargetException
     */
    public Object invoke(String method, String params) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

		if( method == null ){
			throw new NoSuchMethodException("Method name must not be null.");
		}

		// Unlike create(String, String), null is rejected here. Pass "" to call without arguments.
		if( params == null ){
			throw new IllegalAccessException("Parameter must not be null");
		}

		Parameters paramConv = new Parameters();

		StringTokenizer st = new StringTokenizer(params, ",");
		
		while(st.hasMoreTokens()){
		
			String token = st.nextToken();
			switch(this.determinDataType(token)){

			case TYPE_LONG:
						paramConv.setParam(Long.parseLong( token.substring(0, token.length() - 1) ));
						break;

			case TYPE_INT:
						paramConv.setParam(Integer.parseInt( token ));
						break;

			case TYPE_STRING:
						paramConv.setParam( token );
						break;

			case TYPE_DOUBLE:
						paramConv.setParam( Double.parseDouble( token ));
						break;

			case TYPE_BOOLEAN:
						paramConv.setParam( Boolean.parseBoolean( token ));
						break;

			case TYPE_FLOAT:
						paramConv.setParam( Float.parseFloat( token ));
						break;

			default:
						throw new NoSuchMethodException("'" + token + "' is invalid");

			}
		}

		return invoke(method, paramConv);
    }
    /**
     * 인자값을 받아 데이터타입을 반환하는 메소드다.<br>
     * where<br>
     * TYPE_LONG는 long<br>
     * TYPE_INT는 int<br>
     * TYPE_DOUBLE는 double<br>
     * TYPE_FLOAT는 float<br>
     * TYPE_STRING는 String<br>
     * TYPE_BOOLEAN는 boolean<br>
     */
    private int determinDataType(String token){
		// Guesses the type from the text: "2.5f" is float, "2.5" or "7d" is double, "5000000000L"
		// is long, "42" is int, "TRUE" is boolean. Text that fails to parse, such as "3000000000",
		// " 4" or "1e5", stays a String. The guessed type must equal the declared parameter type
		// exactly, so "42" never matches a long or Integer parameter.
		try{
			if(token.endsWith("D") || token.endsWith("d")){
				Double.parseDouble(token);
				return TYPE_DOUBLE;
			}else if(token.endsWith("F") || token.endsWith("f")){
				Float.parseFloat(token);
				return TYPE_FLOAT;
			}else if(token.endsWith("L") || token.endsWith("l")){
				Long.parseLong(token.substring(0, token.length() - 1));
				return TYPE_LONG;
			}else if(token.indexOf(".") != -1){
				Double.parseDouble(token);
				return TYPE_DOUBLE;
			}else{
				Integer.parseInt(token);
				return TYPE_INT;
			}
		}catch(NumberFormatException ex){
			// if token equals boolean type
			if(token.compareToIgnoreCase("true") == 0 || token.compareToIgnoreCase("false") == 0){
				// Boolean.parseBoolean also ignores case, so the value follows the text.
				return TYPE_BOOLEAN;
			}else{
				return TYPE_STRING;
			}
		}
    }
    /**
     * EJB Create Method를 호출한다<br>
     * 호출할 Method가 없거나 이미 create method로 EJB가 활성화되어 있지 않은 상태에서
     * Parameter를 가진 create method를 식별할 수 없을때 예외가 발생한다.
     * @param method String 집에서 호출하고자 하는 메소드명(예, 'findAllMember')
     * @param params Parameters 메소드에서 필요로 하는 인자들
     * @return Object 실행 결과
     * @throw NoSuchMethodException
     * @throw IllegalAccessException ejb가 없을때
     * @throw InvocationTargetException
     */
    public Object invoke(String method, Parameters params) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

		// Names starting with "create" or "find" always go to the home, as does every call made
		// before a bean object exists. Other names go to the bean object.
		Method remote_method = null;

		if (this.getInnerHome() == null) {
			throw new IllegalAccessException("EJB is not looked up yet.");
		}

		// if params is null, params will be "Parameters()"
		if (params == null) {
			params = new Parameters();
		}

		Object result_object = null;

		// the remote ejb is ready and the method is neither create() nor find()
		if (this.getInnerRemote() != null && !method.startsWith("create") && !method.startsWith("find")) {
			remote_method = this.findMethod(method, params);
			// toArray yields boxed values, which reflection unboxes for primitive parameters.
			result_object = remote_method.invoke(this.getInnerRemote(), params.toArray());
		// remote ejb object is not ready or the method is create() or find()
		}else {
			remote_method = this.findMethod(this.getInnerHome(), method, params);
			result_object = remote_method.invoke(this.getInnerHome(), params.toArray());

			// A home call returning a bean object, such as create or a single-result finder, makes
			// it the current object. Collections and other results leave the current object
			// unchanged.
			if (result_object instanceof EJBObject) {
				this.ejbRemoteObject = (EJBObject) result_object;
			}else if (result_object instanceof EJBLocalObject) {
				this.ejbLocalObject = (EJBLocalObject) result_object;
			}
		}

		return result_object;
    }
    /**
     * EJB remote Object 의 DeclaredMethods 중에서 인자가 같으면서 methodName이 같은 Method가 있는지 찾아낸다
     * @param methodName String
     * @param paramsList Parameters
     * @return Method
     * @throws NoSuchMethodException
     */
    protected Method findMethod(String methodName, Parameters params) throws NoSuchMethodException{
    	Method method = null;
    	try {
        	// Prefers the remote object whenever one is set, regardless of isRemote.
        	if (this.ejbRemoteObject != null) {
        		method = this.findMethod(this.ejbRemoteObject, methodName, params);
        	}else{
        		method = this.findMethod(this.ejbLocalObject, methodName, params);
        	}
    	}catch (IllegalAccessException ex) {
			// if there is not ejbRemote
    		throw new RuntimeException(ex);
    	}
    	return method;
    }
    /**
     * object의 DeclaredMethods 중에서 인자가 같으면서 methodName이 같은 Method가 있는지 찾아낸다
     * @param object 메소드를 조사할 객체
     * @param methodName String
     * @param paramsList Parameters
     * @return Method
     * @throws NoSuchMethodException
     * @throws IllegalAccessException ejb가 생성되지 않은 상태에서 create가 아닌 메소드 수행시도 시
     */
    private Method findMethod(Object object, String method, Parameters params) throws NoSuchMethodException, IllegalAccessException{
		Method[] methods = null;

		// extract method from object domain
		if (object == null) {
			throw new IllegalAccessException("EJBObject is not set yet.");
		}

		// Searches only methods declared by the object's own runtime class, not inherited ones.
		methods = object.getClass().getDeclaredMethods();

		// if params is null, params will be "Parameters()"
		if (params == null) {
			params = new Parameters();
		}

		// find method
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];

			// compare method name and the number of params
			if (m.getName().equals(method) && params.getSize() == m.getParameterTypes().length) {
			
				// A candidate must match the name and argument count exactly. Each recorded class
				// name must then equal the declared type, with no widening or boxing. The first
				// match in getDeclaredMethods order wins, and that order is unspecified.
				Class[] method_params = m.getParameterTypes();

				// compare parameter type
				boolean isTheSame = true;
				// getParam advances the cursor inside params, so each candidate starts again at the
				// first parameter. toArray, used for the actual call, reads by index instead.
				params.queuePointer = 0;
				for (int j = 0; j < params.getSize(); j++) {
					Parameters.ClassPair pair = params.getParam();
					if (!pair.equal(method_params[j])) {
						isTheSame = false;
						break;
					}
				}

				if (isTheSame) {
					return m;
				}
			}
		}

		throw new NoSuchMethodException(method);
    }
    /**
     * home interafce에서 findByPrimaryKey() 메소드를 찾고 성공하면 참을 반환한다
     * @param home
     * @return status
     */
    private boolean isEntityEJB(Object home){
		// Any home method whose name contains "findByPrimaryKey" marks the bean as an entity.
		Method[] homeMethods = home.getClass().getDeclaredMethods();

		for(int i=0;i<homeMethods.length;i++){
			if(	   homeMethods[i].getName().indexOf("findByPrimaryKey")!=-1){
				return true;
			}
		}
		return false;
    }

    /**
     * Local/Remote 인터페이스 구분하여 설정한다.<br>
     * @param boolean bolean
     */
    private void setRemote(boolean isRemote){
    	this.isRemote = isRemote;
    }

    /**
     * remote interface 여부를 확인한다
     * @return status
     */
    private boolean isRemote(){
		return this.isRemote;
    }

    public static void main(String[] args) {
		EJBInvoker invoker = new EJBInvoker();
		invoker.setProviderURL("localhost");
		invoker.setJeusBasePort(30000);

		try {
			Parameters param = new Parameters();

			invoker.create("snmp_slb");

			param.setParam("Jamie");
			System.out.println("Output: " + invoker.invoke("greeting", param));

			param.clear();
			// setParam(5000) records int, so only a sleep(int) method matches.
			param.setParam(5000);
			System.out.println("Call sleep method");

			invoker.invoke("sleep", param);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
    }

	public EJBObject getEJBObject() {
		return this.ejbRemoteObject;
	}

	public EJBLocalObject getEJBLocalObject() {
		return this.ejbLocalObject;
	}
}

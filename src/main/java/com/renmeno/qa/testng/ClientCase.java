package com.renmeno.qa.testng;

import com.renmeno.qa.CTKRuntimeException;
import com.renmeno.qa.TraceExceptionCause;
import com.renmeno.qa.accessobject.WAO;
import com.renmeno.qa.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.testng.Assert;

/**
 * Base for TestNG client tests. It reads test.properties from the directory in system property
 * test.path and offers a cached JNDI context and extra assertions.
 */
public class ClientCase extends Assert {
	/**
	 * Read once when the class loads. Each is null when its property is unset.
	 */
	public static final String JEUS_SERVER_NAME = System.getProperty("jeus.server.name");
	public static final String JEUS_DOMAIN_NAME = System.getProperty("jeus.domain.name");
	public static final String JEUS_BASEPORT = System.getProperty("jeus.baseport");
	public static final String JEUS_WEB_URL = System.getProperty("jeus.web.url");
	public static final String JEUS_HOME = System.getProperty("jeus.home");
	public static final String JEUS_VHOST_NAME = System.getProperty("jeus.vhost.name");
	public static final String JEUS_USERNAME = System.getProperty("jeus.username");
	public static final String JEUS_PASSWORD = System.getProperty("jeus.password");

	private Hashtable namingEnv = null;
	private Context namingContext = null;

	protected Properties testProperties;
	private int intLoopCount = 10;
	private long longLoopCount = 10;

	/**
	 * Static, so all instances share it. A load with no test.arg.1 leaves the earlier array, or
	 * null, in place.
	 */
	private static String arg[] = null;

	private boolean isInitialziedTestProperties = false;

	public ClientCase(String name) {
		super();

		// If test.path is unset or the file can't be read, testProperties stays null and the loop
		// counts stay 10. A non-numeric test.loopcount escapes as NumberFormatException.
		try {
			String test_path = System.getProperty("test.path");
			if(test_path == null) {
				Logger.error("test.path property is not set.");
			} else {
				FileInputStream fis = new FileInputStream(test_path + File.separator + "test.properties");
				testProperties = new Properties();
				testProperties.load(fis);
				fis.close();
				isInitialziedTestProperties = true;
				initProperties();
			}
		} catch(FileNotFoundException ex) {
			Logger.error(ex.getMessage());
			Logger.error("Some functions of ClientCase are restricted.");
			isInitialziedTestProperties = false;
		} catch(IOException ex) {
			Logger.error(ex.getMessage());
			Logger.error("Some functions of ClientCase are restricted.");
			isInitialziedTestProperties = false;
		}
	}


	public ClientCase() {
		super();

		// Same loading as the named constructor, with the same outcomes on a missing path or file.
		try {
			String test_path = System.getProperty("test.path");
			if(test_path == null) {
				Logger.error("test.path property is not set.");
			} else {
				FileInputStream fis = new FileInputStream(test_path + File.separator + "test.properties");
				testProperties = new Properties();
				testProperties.load(fis);
				fis.close();
				isInitialziedTestProperties = true;

				initProperties();
			}
		} catch(FileNotFoundException ex) {
			Logger.error(ex.getMessage());
			Logger.error("Some functions of ClientCase are restricted.");
			isInitialziedTestProperties = false;
		} catch(IOException ex) {
			Logger.error(ex.getMessage());
			Logger.error("Some functions of ClientCase are restricted.");
			isInitialziedTestProperties = false;
		}
	}


	private void initProperties() {
		String tmp = null;
		int i = 0;
		String argProp = null;
		List<String> vecTmp = new ArrayList<String>();

		if(!isInitialziedTestProperties) return;

		// A missing test.loopcount gives 10. The value is parsed into both counts, so it must fit
		// an int.
		if((tmp = testProperties.getProperty("test.loopcount","10")) != null) {
			intLoopCount = Integer.parseInt(tmp);
			longLoopCount = Long.parseLong(tmp);
		} else {
			intLoopCount = 10;
			longLoopCount = 10;
		}

		// Collects test.arg.1, test.arg.2, ... and stops at the first missing index. With entries
		// 1, 2 and 4, only the first two are kept.
		while(true) {
			i++;
			argProp = "test.arg." + i;

			if((tmp = testProperties.getProperty(argProp)) == null) {
				if(vecTmp.size() > 0) {
					int arg_pos = 0;
					arg = new String[vecTmp.size()];
					for(Iterator<String> iterator = vecTmp.iterator(); iterator.hasNext(); )
						arg[arg_pos++] = iterator.next();
				}

				return;
			}

			vecTmp.add(tmp);
		}
	}
	
	/**
	 * Must be set before the first getInitialContext call, because the context is cached after
	 * that. A null env uses the default InitialContext environment.
	 */
	public void setContextInfo(Hashtable env) {
		namingEnv = env;
	}

	public Context getInitialContext() throws NamingException {
		if(namingContext == null) {
			if(namingEnv == null)
				namingContext = new InitialContext();
			else
				namingContext = new InitialContext(namingEnv);
		}

		return namingContext;
	}

	public Object lookup(String jndiName, Class jndiClass) throws NamingException {
		Object found = lookup(jndiName);
		// A null jndiClass returns the object unnarrowed.
		if(jndiClass != null) {
			try {
				found = PortableRemoteObject.narrow(found, jndiClass);
			} catch(ClassCastException e) {
				Logger.error("Looked up object's class is not matched.");
				Logger.error("  - The class you want : " + jndiClass.getName());
				Logger.error("  - The class looked up: " + found.getClass().getName());
				// The original ClassCastException is rethrown after logging.
				throw e;
			}
		}

		return found;
	}

	public Object lookup(String jndiName) throws NamingException {
		// Called for its side effect of filling namingContext.
		getInitialContext();
		return namingContext.lookup(jndiName);
	}

	public void bind(String jndiName, Object obj) throws Exception {
		getInitialContext().bind(jndiName, obj);
	}

	public void unbind(String jndiName) throws Exception {
		getInitialContext().unbind(jndiName);
	}

	public long getLongLoopCount() {
		return longLoopCount;
	}

	public int getIntLoopCount() {
		return intLoopCount;
	}

	public String[] getArguments() {
		// Null when no test arguments were loaded.
		return arg;
	}

	/**
	 * num is zero-based but the message counts from one. So num 3 against two arguments reads
	 * "Argument length is 2, but you try to do with 4th index."
	 */
	public String getArgument(int num) {
		if(arg == null) {
			System.err.println("Argument is not set.");
			throw new CTKRuntimeException("Argument is not set.");
		}

		if(num < 0 || num >= arg.length) {
			System.err.println("Argument length is " + arg.length + ", but you try to do with " + (num+1) + "th index.");
			throw new IndexOutOfBoundsException("Argument length is " + arg.length + ", but you try to do with " + (num+1) + "th index.");
		}

		return arg[num];
	}


	/**
	 * <b>Function: Error</b><br>
	 * <b>Return: Always RuntimeException (Runtime script will not run after this function)</b>
	 * @param msg message
	 */
	public void error(String msg) {
		// Always throws, so nothing after the call runs.
		throw new CTKRuntimeException(msg + " Test is terminated.");
	}




	/**
	 * <b>Function: Assertion of the exception</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param message message
	 * @param th the exception/throwable in Exception/Error
	 * @param expected expected exception class
	 */
	public static void assertException(String message, Throwable th, Class expected) {
		if(!TraceExceptionCause.isThrowed(th, expected)) fail(message);
	}

	/**
	 * <b>Function: Assertion of the exception</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param th the exception/throwable in Exception/Error
	 * @param expected expected exception class
	 */
	public static void assertException(Throwable th, Class expected) {
		assertException("", th, expected);
	}

	/**
	 * <b>Function: Assertion of the exception message</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param message message
	 * @param th the exception/throwable in Exception/Error
	 * @param checkMessage check message
	 */
	public static void assertException(String message, Throwable th, String checkMessage) {
		if(!TraceExceptionCause.checkMessage(th, checkMessage)) fail(message);
	}

	/**
	 * <b>Function: Assertion of the exception message</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param th the exception/throwable in Exception/Error
	 * @param checkMessage check message
	 */
	public static void assertException(Throwable th, String checkMessage) {
		assertException("", th, checkMessage);
	}





	/**
	 * <b>Function: Check that the expected value is contained in the result.</b><br>
	 * <b>If not contained, assertion error occurs and stops executing.</b>
	 * @param message message
	 * @param result execution value
	 * @param expected expected value (String)
	 */
	public static void assertContain(String message, String result, String expected) {
		// A null result throws NullPointerException. An empty expected always passes.
		if(result.indexOf(expected) == -1) fail(message);
	}

	/**
	 * <b>Function: Check that the expected value is contained in the result.</b><br>
	 * <b>If not contained, assertion error occurs and stops executing.</b>
	 * @param result execution value
	 * @param expected expected value (String)
	 */
	public static void assertContain(String result, String expected) {
		assertContain("", result, expected);
	}






	/**
	 * <b>Function: Checks for HTTP Status [200]</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param message message
	 * @param result result (HTTP Status Code)
	 */
	public static void assertStatusOk(String message, int result) {
		// Only exactly 200 passes; other 2xx codes such as 204 fail.
		if(result != 200) fail(message);
	}

	/**
	 * <b>Function: Checks for HTTP Status [200]</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * @param result result (HTTP Status Code)
	 */
	public static void assertStatusOk(int result) {
		assertStatusOk("", result);
	}

	/**
	 * <b>Function: Checks for HTTP Status [200]</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * <b>If it is not the webResponse, It throw nullPointerException.</b>
	 * @param message message
	 * @param wao response object {@link WAO}
	 */
	public static void assertStatusOk(String message, WAO wao) {
		assertStatusOk(message, wao.getStatusCode());
	}

	/**
	 * <b>Function: Checks for HTTP Status [200]</b><br>
	 * <b>If not equal, assertion error occurs and stops executing.</b>
	 * <b>If it is not the webResponse, It throw nullPointerException.</b>
	 * @param wao response object {@link WAO}
	 */
	public static void assertStatusOk(WAO wao) {
		assertStatusOk("", wao.getStatusCode());
	}





	/**
	 * <b>Function: Make a log</b><br>
	 * @param msg message
	 */
	public static void log(String msg) {
		// The level is read on every call, so changing wasp.log.level at runtime takes effect.
		// Only "debug", in any letter case, logs.
		String loglevel = System.getProperty("wasp.log.level", "off");
		if(loglevel.toLowerCase().equals("debug")) {
			Logger.log(msg);
		}
	}

	/**
	 * <b>Function: Make a boundary or area</b><br>
	 * @param msg message
	 */
	public static void title(String msg) {
		Logger.title(msg);
	}

}

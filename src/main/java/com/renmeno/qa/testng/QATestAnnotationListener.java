/*
 * Hooks into TestNG in two roles. As an annotation transformer it runs a shared annotation
 * processor over each test class. As a test listener it records failed and skipped methods by name
 * and prints them when a test context finishes. The processor is static and built by the first
 * instance, with three processors registered in order, each given its own environment over the
 * system properties.
 */
package com.renmeno.qa.testng;

import com.renmeno.qa.lang.annotation.processing.AnnotationProcessor;
import com.renmeno.qa.lang.annotation.processing.Processor;
import com.renmeno.qa.lang.annotation.processing.ProcessorEnvironment;
import com.renmeno.qa.lang.annotation.processing.accessobject.AccessObjectProcessor;
import com.renmeno.qa.lang.annotation.processing.javaee.EJBProcessor;
import com.renmeno.qa.lang.annotation.processing.javaee.ResourceProcessor;
import com.renmeno.qa.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import org.testng.ITestContext;
import org.testng.ITestListener;
import org.testng.ITestNGMethod;
import org.testng.ITestResult;
import org.testng.annotations.ITestAnnotation;
import org.testng.internal.annotations.IAnnotationTransformer;

public class QATestAnnotationListener implements IAnnotationTransformer, ITestListener {
	private static AnnotationProcessor annotationProcess = null;

	/**
	 * Keyed by method name, so a second result for the same name replaces the first and the
	 * printed lists show each name once.
	 */
	private Hashtable<String,ITestResult> testResults = new Hashtable<String,ITestResult>();
	private Hashtable<String,ITestResult> failResults = new Hashtable<String,ITestResult>();
	private Hashtable<String,ITestResult> skipResults = new Hashtable<String,ITestResult>();
	
	/**
	 * Holds the method count of the most recently started context.
	 */
	int allTestCount = 0;
	
	public QATestAnnotationListener() {
		if( annotationProcess == null ) {
			annotationProcess = new AnnotationProcessor();

			Processor accessObjectProcessor = new AccessObjectProcessor();
			ProcessorEnvironment pe = new ProcessorEnvironment( System.getProperties());
			accessObjectProcessor.setProcessEnvironment( pe );
			annotationProcess.addProcessor( accessObjectProcessor );

			Processor ejbProcessor = new EJBProcessor();
			pe = new ProcessorEnvironment( System.getProperties());
			ejbProcessor.setProcessEnvironment( pe );
			annotationProcess.addProcessor( ejbProcessor );

			Processor resourceProcessor = new ResourceProcessor();
			pe = new ProcessorEnvironment( System.getProperties());
			resourceProcessor.setProcessEnvironment(pe);
			annotationProcess.addProcessor( resourceProcessor );
		}
	}

	/**
	 * Processes the class that declares the annotated method or constructor, or the annotated
	 * class. Any exception is printed and swallowed, so annotation transformation carries on.
	 */
	public void transform(ITestAnnotation iTest, Class testClass, Constructor constructor, Method method ) {
		try {
			// The method's declaring class wins, then the constructor's, then testClass itself;
			// for example, a test method inherited from a base class makes the base class the one
			// processed.
			annotationProcess.process( method != null ? method.getDeclaringClass()
					: constructor != null ? constructor.getDeclaringClass() : testClass, null );
		} catch( Exception e ) {
			System.out.println(e.getMessage());
		}
	}

	public void testStaticEJBFieldAnnotation() throws Exception {
	}

	public void onFinish( ITestContext context ) {
		Enumeration results = testResults.keys();

		String name = null;

		// Failures print first under FAILED, numbered from 1, in Hashtable key enumeration order
		// rather than the order the tests ran.
		if( failResults.size() > 0 ) {
			System.out.println( "FAILED" );
			results = failResults.keys();
			name = null;
			int i = 1;

			while( results.hasMoreElements() ) {
				name = (String)results.nextElement();
				System.out.printf( "\t%d. %s\n", i, name );
				i++;
			}
		}
		
		if( skipResults.size() > 0 ) {
			System.out.println( "SKIPPED" );
			results = skipResults.keys();
			name = null;
			int i = 1;

			while( results.hasMoreElements() ) {
				name = (String)results.nextElement();
				System.out.printf( "\t%d. %s \n", i,  name );
				i++;
			}
			return;
		}
	}

	public void onStart( ITestContext context ) {
		ITestNGMethod[] methods = context.getAllTestMethods();
		// Each context reports only its own failures and skips.
		testResults.clear();
		failResults.clear();
		skipResults.clear();

		allTestCount = methods.length;
	}
	
	public void onTestFailedButWithinSuccessPercentage(ITestResult result) {
	}

	public void onTestFailure(ITestResult result) {
		// Only the method name is the key, so failures of two same-named methods in different
		// classes are counted once.
		failResults.put( result.getMethod().getMethodName(),  result );
	}
	
	public void onTestSkipped(ITestResult result) {
		skipResults.put(  result.getMethod().getMethodName(),  result );
	}

	public void onTestStart( ITestResult result ) {
		testResults.put( result.getMethod().getMethodName(), result );

		String loglevel = System.getProperty("wasp.log.level", "off");
		// The level match ignores case, so DEBUG or Debug both turn on the per-test title.
		if(loglevel.toLowerCase().equals("debug")) {
			Logger.title( result.getMethod().getMethodName() );
		}
	}

	public void onTestSuccess( ITestResult result ) {
		String loglevel = System.getProperty("wasp.log.level", "off");
		if(loglevel.toLowerCase().equals("debug")) {
			Logger.log("-> [" +  result.getMethod().getMethodName() + "] : Pass !!");
		}
	}

}

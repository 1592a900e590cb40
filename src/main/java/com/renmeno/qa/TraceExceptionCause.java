/*
 * Checks whether a caught throwable matches an expected exception class or text. Each static
 * method writes the whole stack trace into memory and searches it as a string, and they share no
 * state.
 */
package com.renmeno.qa;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * 
 * 테스트 코드에서 일어나는 exception들을 복원하여 
 * 예상한 Exception이 발생하였는지를 확인한다.
 * 
 *
 */
public class TraceExceptionCause {
	
	//static 메소드
	public static boolean isThrowed(Throwable throwableStack, Class dest)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
		PrintWriter pw = new PrintWriter(baos);
		String stackTrace = null;
	
		/*
		 * 예외 타입과 예외클래스가 일치하는지 이름을 이용해 판단한다.
		 */
		if(throwableStack.getClass().getName().equals(dest.getName()) == true) 
			return true;
		

		throwableStack.printStackTrace(pw);
		// PrintWriter buffers its output, so without this flush the byte stream could still be
		// empty when read.
		pw.flush();
		stackTrace = baos.toString();

		// A plain substring search, so the name also counts when it appears in any cause or
		// message text of the trace.
		if(stackTrace.indexOf(dest.getName()) == -1)
			return false;
		else
			return true;
	}
	
	public static boolean checkMessage(Throwable throwableStack, String dest)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(5000);
		PrintWriter pw = new PrintWriter(baos);
		String stackTrace = null;
		
		throwableStack.printStackTrace(pw);
		pw.flush();
		stackTrace = baos.toString();
		
		// Searches the full trace, including class names and frames, not only the exception
		// message.
		if(stackTrace.indexOf(dest) == -1)
		{
			return false;
		}
		else
		{
			return true;
		}
				
	}
}

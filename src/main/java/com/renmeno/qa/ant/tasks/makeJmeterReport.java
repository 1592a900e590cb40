/*
 * Ant task writing one EUC-KR HTML report. It copies the header template from
 * WaspHome/config/jmeter/header.html, then adds one row section from each entry of HtmlDir, then
 * closing tags. Errors are printed rather than thrown, so the build goes on even if the report is
 * partial.
 */
package com.renmeno.qa.ant.tasks;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Task that builds one HTML report out of the JMeter result pages.
 */

public class makeJmeterReport extends Task {
	private String HtmlDir;
	private String WaspHome;
	private String OutFile;

  public void setHtmlDir( String argdir ) {
    this.HtmlDir = argdir;
  }

  public void setWaspHome( String argHome ) {
    this.WaspHome = argHome;
  }

  public void setOutFile( String argFile ) {
    this.OutFile = argFile;
  }

  public void execute() throws BuildException {
    PrintWriter pw = null;
    try {
        File htmlDirList = new File(HtmlDir);
        // Every entry is processed, in listFiles order. One that cannot be read, such as a
        // subdirectory, ends the loop and leaves the report partly written.
        File[] list = htmlDirList.listFiles();        
        // Checked before OutFile is opened, so an earlier report is not truncated.
        if (list == null) throw new FileNotFoundException("'" + HtmlDir + "' is not a directory.");

        File indexhtml = new File(OutFile);
        OutputStream os = new FileOutputStream(indexhtml);
        OutputStreamWriter osw = new OutputStreamWriter(os, "EUC-KR");
        BufferedWriter bw = new BufferedWriter(osw, 1024);
        pw = new PrintWriter(bw);

        pw.println(getHeaderFile(new File( WaspHome + "/config/jmeter/header.html")));

        // Each entry contributes one row section, taken by getResultString.
        for(int i = 0; i < list.length; i++) pw.println( getResultString(list[i]));
        pw.println("</table></body></html>");

        pw.close(); 
        bw.close();
        osw.close();
        os.close();
        
    } catch( Exception e ) {
        e.printStackTrace();
    } finally {
        // Closes the whole writer chain, also after an error.
        if (pw != null) pw.close();
    }
  }

  /**
   * Decodes the template as EUC-KR and joins its lines with "\n".
   */
  public String getHeaderFile(File file) throws Exception
  {
    InputStream is = new FileInputStream(file);
    InputStreamReader isr = new InputStreamReader(is, "EUC-KR");
    BufferedReader br = new BufferedReader(isr, 1024);

    String line = null;
    String output = "";

    while((line = br.readLine()) != null)
    {
        output += line + "\n";
    }

    is.close();
    isr.close();
    br.close();

    return output;
  }

  public String getResultString(File file) throws Exception
  {
    // Reads with the platform default charset, unlike the EUC-KR header.
    BufferedReader in = new BufferedReader( new FileReader(file) ); 
    String output = "";
    String read;
    while( (read = in.readLine()) != null )
    {
        output += read + "\n";
    }
    in.close();

    // Keeps only the text between the first and second markers. E.g. "A<tr valign=\"top\">B<tr
    // valign=\"top\">C" splits to ["A","B","C"], giving "<tr valign=\"top\">B". A file without the
    // marker throws ArrayIndexOutOfBoundsException, caught in execute.
    String[] buffer = output.split("<tr valign=\"top\">");
    String outputValue = "<tr valign=\"top\">"+buffer[1];
    in.close();
    return outputValue.trim();
  }
}

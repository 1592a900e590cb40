/*
 * Ant task that finds every test.properties under dir, skipping paths under dist/out. It keeps the
 * directories whose test.level parses to a number no greater than level. Those directories are
 * stored comma-separated, in scan order, in the named project property.
 */
package com.renmeno.qa.ant.tasks;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;

public class ScanTestCase extends Task {
    private String  StartDir;
    private String  property;
    private String  testLevel;
    /**
     * 0 unless level is set, so by default only cases with level 0 or below are kept.
     */
    private int     limitLevel = 0;

    public void setDir(String argdir) {
        StartDir = argdir;
    }

    public void setProperty( String property ) {
    	this.property = property;
    }
    		
    public void setLevel( String level ) {
    	this.testLevel = level;
    	// A non-numeric level throws NumberFormatException when the attribute is set.
    	limitLevel = Integer.parseInt( testLevel );
    }
    
    public void execute() throws BuildException {
        DirectoryScanner ds = new DirectoryScanner();
        String[] includes = { "**/test.properties" };
        String[] excludes = { "**/dist/out/**" };
        
        ds.setBasedir(StartDir);
        ds.setIncludes(includes);
        ds.setExcludes(excludes);
        // Matching is exact, so a file named "Test.properties" is not found.
        ds.setCaseSensitive(true);
        ds.scan();

        String[] files = ds.getIncludedFiles();
        String[] testDir = new String[ files.length ];
        
        // make a testDir list
        for ( int i = 0; i < files.length ; i++ )
        	// "test.properties" is 15 characters; a case directly in dir is listed as ".".
        	testDir[i] = files[i].length() > 15 ? files[i].substring(0, files[i].length() - 16 ) : ".";
        
        String allTestDir = "";

        for ( int i = 0; i < testDir.length; i++ ) {
        	int level = 0;
        	Properties prop = new Properties();
        	FileInputStream fis = null;
        	try {
        		// A read failure leaves prop empty; test.level is then null, and parseInt(null)
        		// throws NumberFormatException, so the case is skipped.
        		fis = new FileInputStream( StartDir + System.getProperty("file.separator") + files[i] );
        		prop.load( fis );
        		fis.close();
        	} catch( FileNotFoundException e ) {
        		e.printStackTrace();
        		log ( e.getMessage() );
        	} catch( IOException e ) {
        		e.printStackTrace();
        		log ( e.getMessage() );
        	}
      	 
      	 // get testLevel //
      	 String test_level = prop.getProperty( "test.level" );
      	 // skip test cases whose test.level is not a valid number
  		 try {
  			 level = Integer.parseInt( test_level );
  		 } catch( NumberFormatException e ) {
             log ( "test.level of " + files[i] + " is not valid value[" + test_level + "]." );
             continue;
         }

  		 // E.g. with limit 2, level 3 is skipped and levels 2 and -1 are kept.
  		 if ( level > limitLevel )
  			 continue;
  		 
  		 if ( "".equals( allTestDir ) )
  			allTestDir += testDir[i];
  		 else
  			allTestDir += "," + testDir[i];
  	}
  	
  	// Set even when nothing matched, then to "".
  	getProject().setProperty( property, allTestDir );
    }

    /**
     * helper method. Return true if the string represents a non-negative integer
     */
    boolean isPositiveInteger(String s) {
        try {
            if (Integer.parseInt(s) > -1) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

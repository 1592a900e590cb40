/*
 * Ant task that sets project properties, either one from name and value or every entry of a
 * properties file. validate runs first and rejects mixed or missing attributes and a file that is
 * absent or a directory, before anything is set.
 */
package com.renmeno.qa.ant.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * TestSuite Property task which can set properties.
 */
public class TSProperty extends Task {
    private String value = null;
    private String name = null;
    private File file = null;

    
    public void setValue( String value )
    {    
        this.value = value;
    }

    public void setName( String property )
    {
        this.name = property;
    }
    
    public void setFile( File file )
    {
        this.file = file;
    }

    /**
     * Either branch sets properties only after validate has passed.
     */
    public void execute()
    {
        // attributes(name. value , file) valiedation
        validate();
        
        if( file == null )
        {
            // set a single property from name and value
            getProject().setProperty( name, value );
        }
        else
        {
            // read from a File and set property
            try
            {
                FileInputStream fis = new FileInputStream( file );
                Properties prop = new Properties();
                prop.load( fis );
                fis.close();
                // Properties is a hash table, so keys come in hash order, not file order.
                Enumeration enumeration = prop.keys(); 
                while( enumeration.hasMoreElements() ) 
                { 
                    String key = (String)enumeration.nextElement(); 
	                String value = prop.getProperty(key);
	                
	                // print the property
	                getProject().log( key + "=" + value );
	                
                    if ( value == null )
                    {
                        continue;
                    }

                    getProject().setProperty( key, value );
                } 
                
            } catch( Exception e ) {
                throw new BuildException( e );
            }
        }
    }
    
    /**
     * Without file, both name and value are required. With file, neither may be given, and the
     * file must exist and be a regular path, not a directory.
     */
    private void validate() throws BuildException
    {
        // Thrown as IllegalStateException, not BuildException.
        if( getProject() == null )
            throw new IllegalStateException( "project has not been set" );
        if( file == null )
        {
            validate_object( name, "name" );
            validate_object( value, "value" );
        }
        else
        {
            if( name != null )
                throw new BuildException( "'file' and 'name' properties must not be used at the same time." );
            if( value != null )
                throw new BuildException( "'file' and 'name' properties must not be used at the same time." );
            if( !file.exists() )
                throw new BuildException( "'" + file.getAbsolutePath() + "' is absent." );
            if( file.isDirectory() )
                throw new BuildException( "'" + file.getAbsolutePath() + "' is directory. 'file' attribute must be a file type." );
        }
    }
    
    private void validate_object( Object obj, String name ) throws BuildException
    {
        if( obj == null )
            throw new BuildException( "Property '" + name + "' is not set yet." );
    }
    
}

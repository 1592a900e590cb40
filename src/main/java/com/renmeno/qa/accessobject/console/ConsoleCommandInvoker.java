package com.renmeno.qa.accessobject.console;

import com.renmeno.qa.CTKRuntimeException;
import com.renmeno.qa.accessobject.CAO;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Runs one external command per call and returns its merged output. Every call overwrites the
 * builder and process fields, so one instance should not serve concurrent calls.
 */
public class ConsoleCommandInvoker implements CAO {
    private ProcessBuilder processBuilder = new ProcessBuilder();
    private Process process;
    private InputStreamReader stdout;
    private PrintStream stdin;

    /**
     * Splits on single spaces only: "a  b" yields an empty middle argument, and quotes are not
     * honoured.
     */
    public String invokeMassive( String command) throws NoSuchDirectoryException {
        return invoke( command.split(" ") );
    }

    public String invoke(String... command) throws NoSuchDirectoryException {
        // The split array here has more than one element, so this branch is never re-entered.
        if( command.length==1 && command[0].split(" ").length > 1 )
            return invokeMassive( command[0] );
        
        return invoke( null, CAO.JEUS_COMMAND, command );
    }
    
    public String invoke(File location, String... command) throws NoSuchDirectoryException {
        return invoke( location, CAO.JEUS_COMMAND, command );
    }
    
    public String invoke(File location, COMMAND_TYPE commandType, String... command) throws NoSuchDirectoryException{
        StringBuilder toReturn = new StringBuilder();
        InputStreamReader isr = null;
        InputStream is = null;
      
        //assign a fixed command word.
        if(commandType == COMMAND_TYPE.JEUS)
        {
            // Writes the resolved name back into the caller's array. An empty array fails with
            // ArrayIndexOutOfBoundsException.
            command[0] = settleJEUSCommand(command[0]);
        }
	
        processBuilder = processBuilder.command(command);
        // Merged stderr is drained by the single reader below, so a full stderr pipe cannot stall
        // the child.
        processBuilder.redirectErrorStream(true);

	if( location != null ) {
        	// Checked before start, so a bad location surfaces as this exception and not as an
        	// IOException swallowed below.
        	if( !location.isDirectory() )
            		throw new NoSuchDirectoryException("[" + location + "] is not a directory.");
	}
        // A null location means the JVM's working directory, so no call inherits an earlier one's.
        processBuilder.directory(location);

        try {
            process = processBuilder.start();
            is = process.getInputStream();
            stdout = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(stdout);

            String tmp = null;
            // Reads until the child closes its output. The exit status is never examined.
            while ((tmp = reader.readLine()) != null) {
                    toReturn.append(tmp);
                    toReturn.append("\n");
            }
            reader.close();
            process.getOutputStream().close();
        }catch (IOException e) {
            // A command that cannot start, or whose output cannot be read, fails the call.
            e.printStackTrace();
            throw new CTKRuntimeException(e);
        }
	    
        return toReturn.toString();
    }

    boolean isNTSystem()
    {
        return System.getProperty("path.separator").trim().equals(";") ;
    }

    /**
     * JEUS is different from whether OS is NT or not.
     * In the case of OS is NT, JEUS appends ".cmd" to the command name.
     * So this method will add ".cmd" to the comand in case of Windows OS.
     * 
     * @param command
     * @return the command refined.
     */
    String settleJEUSCommand(String command)
    {
        File binDirectory = new File(System.getProperty("jeus.home")+
                System.getProperty("file.separator")+
                "bin");

        File[] subFiles = binDirectory.listFiles();
        String commandName = null;

        // bin directory missing or unreadable
        if(subFiles == null)
            return command;

        for(File tmp : subFiles)
        {
            if(tmp.isFile())
            {
                commandName = tmp.getName();

                // On Windows with both "x" and "x.cmd" present, either may be returned, because
                // listFiles order is unspecified.
                if(commandName.equals(command))
                    return tmp.getPath();

                if(isNTSystem())
                {
                    if(!(command.endsWith(".cmd")))
                    {
                        if(commandName.equals(command+".cmd"))
                            return tmp.getPath();
                    }
                }
            }
        }

        // With no match, the name is left for the OS to resolve.
        return command;
    }
    
}

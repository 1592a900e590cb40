/*
 * Exercises the console access object made by AccessObjectFactory.createCAO, which runs shell
 * commands and returns their standard output as a string. The tests cover the two ways of giving a
 * command, running in a chosen directory, refusing a plain file as the directory, resolving a
 * command through the jeus.home bin folder, and injection by the TestNG listener. Each test builds
 * its own CAO, and the jeus.home property is cleared afterward so later tests do not see it.
 */
package com.renmeno.qa.accessobject.console;

import static org.testng.Assert.*;

import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.CAO;
import fixtures.InjectedWeb;
import fixtures.Run;
import java.io.File;
import java.nio.file.Files;
import org.testng.annotations.Test;

public class ConsoleCommandInvokerTest {

    @Test
    public void runsCommandsGivenAsWordsOrOneSpacedString() throws Exception {
        CAO cao = AccessObjectFactory.createCAO();
        // Separate words and a single space-separated string must give the same output, with the
        // trailing newline that echo prints.
        assertEquals(cao.invoke("echo", "a", "b"), "a b\n");
        assertEquals(cao.invoke("echo a b"), "a b\n");
    }

    @Test
    public void runsInADirectoryAndRefusesAFile() throws Exception {
        File dir = Files.createTempDirectory("cao").toFile();
        File file = new File(dir, "marker.txt");
        file.createNewFile();
        CAO cao = AccessObjectFactory.createCAO();
        // The new temp directory holds only marker.txt, so ls running there prints exactly that
        // one name.
        assertEquals(cao.invoke(dir, "ls"), "marker.txt\n");
        // With CAO.OTHER_COMMAND before the command word, pwd must still run inside dir; dir is
        // compared by its canonical path.
        assertEquals(cao.invoke(dir, CAO.OTHER_COMMAND, "pwd"), dir.getCanonicalPath() + "\n");
        // A file that exists but is not a directory is refused with NoSuchDirectoryException
        // rather than being run.
        assertThrows(NoSuchDirectoryException.class, () -> cao.invoke(file, "ls"));
    }

    @Test
    public void aDirectoryLastsOnlyForTheCallThatGivesIt() throws Exception {
        File dir = Files.createTempDirectory("cao").toFile();
        CAO cao = AccessObjectFactory.createCAO();
        cao.invoke(dir, "pwd");
        // The later call without a directory runs in the JVM working directory, whose canonical
        // path new File("") gives, so the earlier directory did not stick to the CAO.
        assertEquals(cao.invoke("pwd"), new File("").getCanonicalPath() + "\n");
    }

    @Test
    public void resolvesACommandAgainstJeusHomeBin() throws Exception {
        File home = Files.createTempDirectory("jeus").toFile();
        File bin = new File(home, "bin");
        bin.mkdir();
        File script = new File(bin, "jeusadmin-qa");
        // The script echoes "jeus" and its first argument, so "-version" yields "jeus -version\n",
        // which proves the bare name was found under home/bin.
        Files.write(script.toPath(), "#!/bin/sh\necho jeus $1\n".getBytes());
        script.setExecutable(true);
        System.setProperty("jeus.home", home.getPath());
        try {
            assertEquals(AccessObjectFactory.createCAO().invoke("jeusadmin-qa", "-version"), "jeus -version\n");
        } finally {
            System.clearProperty("jeus.home");
        }
    }

    @Test
    public void listenerInjectsACao() throws Exception {
        // Running the fixture class through TestNG lets the listener fill its static console
        // field, which is then used directly.
        Run.testng(InjectedWeb.class);
        assertEquals(InjectedWeb.console.invoke("echo", "injected"), "injected\n");
    }
}

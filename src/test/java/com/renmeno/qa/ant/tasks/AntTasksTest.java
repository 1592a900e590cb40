/*
 * Runs the harness's Ant tasks, both through targets of the example build file and as tasks
 * created and set by hand. scantestcase lists test case folders up to a level into a property,
 * tsproperty sets one property or loads a file of them, and the report target builds an HTML
 * report from a header file and result rows. Each test configures a fresh Project from the
 * example.
 */
package com.renmeno.qa.ant.tasks;

import static org.testng.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.testng.annotations.Test;

/** Runs the tasks as Ant runs them, from the example build file. */
public class AntTasksTest {

    /**
     * init loads Ant's built-in task definitions before the build file is parsed.
     */
    static Project example() {
        Project project = new Project();
        project.init();
        // Surefire's basedir system property would otherwise win over the build file's.
        project.setBasedir(new File("examples/ant").getAbsolutePath());
        ProjectHelper.configureProject(project, new File("examples/ant/build.xml"));
        return project;
    }

    @Test
    public void scanListsCasesUpToTheLevelSkippingDistOutAndBadLevels() throws Exception {
        Project project = example();
        project.executeTarget("scan");
        // Compared as sets, since the scan may list folders in any order.
        assertEquals(new HashSet<String>(Arrays.asList(project.getProperty("cases").split(","))),
                new HashSet<String>(Arrays.asList("a", "b")));
        File top = Files.createTempDirectory("cases").toFile();
        Files.write(new File(top, "test.properties").toPath(), "test.level=1\n".getBytes());
        ScanTestCase task = (ScanTestCase) project.createTask("scantestcase");
        task.setDir(top.getPath());
        task.setProperty("top");
        // The folder itself has level 1, within level 2, so it is listed as "." relative to dir.
        task.setLevel("2");
        task.execute();
        assertEquals(project.getProperty("top"), ".");
    }

    @Test
    public void tsPropertySetsOnePropertyOrAFileOfThem() {
        Project project = example();
        project.executeTarget("properties");
        assertEquals(project.getProperty("suite.name"), "nightly");
        assertEquals(project.getProperty("suite.owner"), "qa");
        // The three suite.* properties must be set by the properties target.
        assertEquals(project.getProperty("suite.jeus"), "8");
    }

    @Test
    public void tsPropertyRefusesConflictingMissingOrWrongAttributes() throws Exception {
        Project project = example();
        File file = new File("examples/ant/suite.properties");
        // Each call is refused: file with name, file with value, missing file, a directory, name
        // without value, and value without name.
        assertRefused(project, file, "x", null);
        assertRefused(project, file, null, "x");
        assertRefused(project, new File("examples/ant/none.properties"), null, null);
        assertRefused(project, new File("examples/ant"), null, null);
        assertRefused(project, null, "x", null);
        assertRefused(project, null, null, "x");
    }

    static void assertRefused(Project project, File file, String name, String value) {
        // createTask builds the task bound to this project, so execute can report through it.
        TSProperty task = (TSProperty) project.createTask("tsproperty");
        task.setFile(file);
        task.setName(name);
        task.setValue(value);
        assertThrows(BuildException.class, task::execute);
    }

    @Test
    public void jmeterReportJoinsHeaderResultRowsAndClosingTags() throws Exception {
        File report = File.createTempFile("report", ".html");
        Project project = example();
        // A user property set before the target runs is seen by the build file and cannot be
        // overridden there.
        project.setUserProperty("report", report.getPath());
        project.executeTarget("report");
        String header = new String(Files.readAllBytes(new File("config/jmeter/header.html").toPath()), StandardCharsets.UTF_8);
        // Carriage returns are removed so the comparison holds whichever line ending the report
        // was written with.
        assertEquals(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8).replace("\r", ""),
                header + "\n<tr valign=\"top\"><td>login</td><td>100</td><td>35</td></tr>\n</table>\n<table>\n"
                        + "</table></body></html>\n");
    }
}

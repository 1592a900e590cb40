package sample;

import com.renmeno.qa.accessobject.AccessObject;
import com.renmeno.qa.accessobject.CAO;
import com.renmeno.qa.testng.ClientCase;
import org.testng.annotations.Test;

/**
 * A sample ClientCase: the listener injects the console access object, and the arguments and the
 * loop count come from test.properties in the test.path directory.
 */
public class SampleCase extends ClientCase {
    @AccessObject
    static CAO console;

    @Test
    public void echoesEachArgument() throws Exception {
        for (String argument : getArguments()) {
            log("echo " + argument);
            assertContain(console.invoke("echo", argument), argument);
        }
    }

    @Test
    public void readsTheLoopCount() {
        assertEquals(getIntLoopCount(), 3);
    }
}

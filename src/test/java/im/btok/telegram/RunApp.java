package im.btok.telegram;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: the backend stand-in, then the program under Robolectric (see {@link LaunchScreen} for -Dapp.activity,
 * -Dapp.extras and -Dapp.actions).
 */
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        stub.backend.Backend.start();
        Result result = new JUnitCore().run(Request.method(LaunchScreen.class, "launch"));
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

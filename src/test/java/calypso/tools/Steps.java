package calypso.tools;

import java.lang.reflect.Method;

/**
 * Runs, in order, the private steps that a constructor would have run after the
 * wall it stops at (a layout refusing a blank constraint name), so a test reaches
 * the code behind the wall without crossing it.
 */
public class Steps {
    public static void run(Object target, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            Method step = target.getClass().getDeclaredMethod(names[i]);
            step.setAccessible(true);
            step.invoke(target);
        }
    }
}

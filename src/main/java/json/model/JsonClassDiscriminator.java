/*
 * Runtime-retained annotation holding one discriminator string, so reflection can read it while
 * running.
 */
package json.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClassDiscriminator {
    String discriminator();
}

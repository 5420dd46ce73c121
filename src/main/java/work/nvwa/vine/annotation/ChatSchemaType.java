package work.nvwa.vine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives a name and description to a type used in chat schemas.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ChatSchemaType {

    /**
     * Both attributes default to empty, so the annotation can be applied bare.
     */
    String name() default "";

    String description() default "";

}

package work.nvwa.vine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface ChatActionService {

    /**
     * The system prompt for this service
     *
     * @return system prompt
     */
    String systemPrompt() default "";

    /**
     * The user prompt prefix for chat request
     *
     * @return prefix to prepend to user prompt
     */
    String userPromptPrefix() default "";

    /**
     * The client level to use.
     *
     * @return client level name
     */
    String clientLevel() default "";
}

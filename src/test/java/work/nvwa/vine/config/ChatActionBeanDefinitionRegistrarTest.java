/*
 * Starts a context that imports the registrar and defines two ChatModel beans. It checks that an
 * annotated interface becomes a working bean, that its prompts are built as expected, and that an
 * excluded interface gets no bean.
 */
package work.nvwa.vine.config;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.ai.chat.messages.AssistantMessage;
import org.springframework.ai.chat.model.ChatModel;
import org.springframework.ai.chat.model.ChatResponse;
import org.springframework.ai.chat.model.Generation;
import org.springframework.ai.chat.prompt.Prompt;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import work.nvwa.vine.annotation.ChatActionService;
import work.nvwa.vine.annotation.NoChatModelService;

class ChatActionBeanDefinitionRegistrarTest {

    /**
     * The field is static so the model lambda can record the last prompt for the assertions.
     */
    static Prompt seen;

    record Sum(int value) {
    }

    @ChatActionService(systemPrompt = "You add.", userPromptPrefix = "Please ", clientLevel = "smart")
    interface Adder {
        Sum add(int a, int b);
    }

    @ChatActionService
    @NoChatModelService
    interface Ignored {
    }

    @Import(ChatActionBeanDefinitionRegistrar.class)
    static class Config {

        @Bean
        ChatModel smart() {
            return prompt -> {
                seen = prompt;
                // The reply is fixed JSON, so getting Sum(5) back proves the conversion, not the
                // arithmetic.
                return new ChatResponse(List.of(new Generation(new AssistantMessage("{\"value\":5}"))));
            };
        }

        @Bean
        ChatModel other() {
            // A second ChatModel makes a lookup by type ambiguous, so Adder works only because its
            // clientLevel names "smart".
            return prompt -> null;
        }
    }

    @Test
    void chatModelAnswersServiceCalls() {
        try (var context = new AnnotationConfigApplicationContext(Config.class)) {
            assertThat(context.getBean(Adder.class).add(2, 3)).isEqualTo(new Sum(5));
            // The text "value" comes from the converter's format text for Sum.
            assertThat(seen.getSystemMessage().getText()).startsWith("You add.").contains("\"value\"");
            assertThat(seen.getUserMessage().getText()).isEqualTo("Please add[2, 3]");
            assertThat(context.getBeanNamesForType(Ignored.class)).isEmpty();
            assertThat(context.getBean(Adder.class).equals(null)).isFalse();
        }
    }
}

/*
 * Turns interfaces marked ChatActionService into beans whose method calls are answered by a chat
 * model. The scanner searches the packages of beans already registered. It keeps only interfaces
 * that carry ChatActionService and not NoChatModelService, and gives each one an instance supplier
 * that builds a JDK proxy. Each proxied call builds a system and a user message, sends them to a
 * chosen ChatModel and converts the reply text into the method's return type.
 */
package work.nvwa.vine.config;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.springframework.ai.chat.messages.SystemMessage;
import org.springframework.ai.chat.messages.UserMessage;
import org.springframework.ai.chat.model.ChatModel;
import org.springframework.ai.converter.BeanOutputConverter;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

import work.nvwa.vine.annotation.ChatActionService;
import work.nvwa.vine.annotation.NoChatModelService;

public class ChatActionComponentScanner extends ClassPathBeanDefinitionScanner {

    public ChatActionComponentScanner(BeanDefinitionRegistry registry) {
        // Passing false turns off the default component filters, so only the two filters added
        // below decide what is found.
        super(registry, false);
        addIncludeFilter(new AnnotationTypeFilter(ChatActionService.class));
        addExcludeFilter(new AnnotationTypeFilter(NoChatModelService.class));
    }

    public void scan(ResourceLoader resourceLoader) {
        setResourceLoader(resourceLoader);
        // The base packages are the distinct packages of every annotated bean definition already
        // in the registry, so this must run after those definitions are registered.
        scan(Arrays.stream(getRegistry().getBeanDefinitionNames()).map(getRegistry()::getBeanDefinition)
                .filter(AnnotatedBeanDefinition.class::isInstance)
                .map(definition -> ClassUtils.getPackageName(((AnnotatedBeanDefinition) definition).getMetadata().getClassName()))
                .distinct().toArray(String[]::new));
    }

    @Override
    protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
        // Replaces the default candidate test, which rejects interfaces, so interfaces qualify
        // here.
        return beanDefinition.getMetadata().isInterface();
    }

    @Override
    protected void postProcessBeanDefinition(AbstractBeanDefinition beanDefinition, String beanName) {
        super.postProcessBeanDefinition(beanDefinition, beanName);
        Class<?> type = ClassUtils.resolveClassName(beanDefinition.getBeanClassName(), null);
        ChatActionService service = type.getAnnotation(ChatActionService.class);
        // The registry must also be a BeanFactory, or this cast fails.
        BeanFactory beanFactory = (BeanFactory) getRegistry();
        beanDefinition.setInstanceSupplier(() -> Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // equals compares identity only, so equals(null) yields false.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(type, args);
            }
            // The model is looked up on every call. An empty clientLevel needs exactly one
            // ChatModel bean; otherwise the bean with that name is used.
            ChatModel chatModel = service.clientLevel().isEmpty() ? beanFactory.getBean(ChatModel.class)
                    : beanFactory.getBean(service.clientLevel(), ChatModel.class);
            BeanOutputConverter<Object> converter = new BeanOutputConverter<>(ParameterizedTypeReference.forType(method.getGenericReturnType()));
            // The converter's format text follows the system prompt after a newline. The user text
            // is prefix, method name and arguments, for example "Please " + "add" + "[2, 3]".
            return converter.convert(chatModel.call(new SystemMessage(service.systemPrompt() + "\n" + converter.getFormat()),
                    new UserMessage(service.userPromptPrefix() + method.getName() + (args == null ? "[]" : Arrays.toString(args)))));
        }));
    }
}

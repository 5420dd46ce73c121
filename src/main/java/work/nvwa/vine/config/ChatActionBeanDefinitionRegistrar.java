/*
 * Registers bean definitions when imported by a Spring configuration, handing the registry to a
 * ChatActionComponentScanner and scanning with the injected resource loader.
 */
package work.nvwa.vine.config;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.type.AnnotationMetadata;

public class ChatActionBeanDefinitionRegistrar implements ImportBeanDefinitionRegistrar, ResourceLoaderAware {

    /**
     * Spring fills this through the Aware callback before calling registerBeanDefinitions, so the
     * scan receives the loader.
     */
    private ResourceLoader resourceLoader;

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        ChatActionComponentScanner scanner=new ChatActionComponentScanner(registry);
        scanner.scan(resourceLoader);
    }

    @Override
    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader=resourceLoader;
    }
}

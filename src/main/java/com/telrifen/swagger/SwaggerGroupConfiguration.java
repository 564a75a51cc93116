/*
 * Registers one springfox Docket bean for each distinct SwaggerGroup value found on classes under
 * the auto-configuration packages. This runs during bean-definition post-processing, before beans
 * exist, so the classpath is scanned instead of the context being queried. Each Docket is built by
 * its supplier and selects only the handlers whose declaring class carries the annotation with the
 * same value.
 */
package com.telrifen.swagger;

import com.telrifen.swagger.annotation.SwaggerGroup;

import java.util.Optional;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.type.filter.AnnotationTypeFilter;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 接口文档分组：每个 {@link SwaggerGroup} 的值一个 Docket，包含标注该值的控制器
 */
@Configuration
public class SwaggerGroupConfiguration implements BeanDefinitionRegistryPostProcessor {

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        // Passing false turns off the default component filters, so only classes annotated with
        // SwaggerGroup become candidates.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(SwaggerGroup.class));
        // The registry is cast to BeanFactory to read the packages recorded by auto-configuration.
        // Distinct leaves one definition per group: two controllers tagged "admin" yield a single
        // bean named swaggerGroup:admin.
        AutoConfigurationPackages.get((BeanFactory) registry).stream()
                .flatMap(basePackage -> scanner.findCandidateComponents(basePackage).stream())
                .map(bean -> (String) ((AnnotatedBeanDefinition) bean).getMetadata()
                        .getAnnotationAttributes(SwaggerGroup.class.getName()).get("value"))
                .distinct()
                .forEach(group -> registry.registerBeanDefinition("swaggerGroup:" + group,
                        BeanDefinitionBuilder.genericBeanDefinition(Docket.class, () -> docket(group)).getBeanDefinition()));
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }

    private static Docket docket(String group) {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName(group)
                .select()
                .apis(handler -> Optional.ofNullable(handler.declaringClass().getAnnotation(SwaggerGroup.class))
                        .map(swaggerGroup -> group.equals(swaggerGroup.value()))
                        .orElse(false))
                .build();
    }
}

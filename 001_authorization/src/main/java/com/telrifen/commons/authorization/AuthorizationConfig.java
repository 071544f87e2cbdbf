/*
 * Spring configuration for the /bizSettings paths. It binds properties under
 * telrifen.authorization, scans the settings DAO package for mappers, and registers a Swagger
 * docket, a servlet filter and the MyBatis-Plus SQL interceptors. The filter checks the
 * domain-code header of each request and stores it in a static thread-local. getTableName reads
 * that value to turn placeholder table names into per-domain names. The prepare-statement
 * interceptor gets a parser whose table-name handler is built with this config object.
 */
package com.telrifen.commons.authorization;

import com.baomidou.mybatisplus.extension.parsers.ITableNameHandler;
import com.telrifen.commons.authorization.constants.AuthorizationConstants;
import com.telrifen.commons.authorization.mp.handler.AuthorizationTableNameHandler;
import com.telrifen.commons.authorization.mp.parser.AuthorizationTableNameParser;
import com.telrifen.commons.authorization.mp.plugins.AuthorizationPrepareStatementInterceptor;
import com.telrifen.commons.authorization.mp.plugins.AuthorizationResultSetsInterceptor;
import com.telrifen.jpa.repository.TelriFenJpaEntityRepository;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.filter.OncePerRequestFilter;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
@ConfigurationProperties(prefix = "telrifen.authorization")
@Data
@ToString
@EqualsAndHashCode
@MapperScan(basePackages = "com.telrifen.commons.authorization.settings.biz.dao", markerInterface = TelriFenJpaEntityRepository.class)
public class AuthorizationConfig {

    /**
     * Bound from the init-domains entry under the telrifen.authorization prefix through the
     * Lombok-generated setter.
     */
    private List<String> initDomains;

    /**
     * Static, so the nested filter and every config instance share it. It holds the current
     * request's domain code and is null on any thread outside a filtered request.
     */
    private static ThreadLocal<String> bizDomainLocal = new ThreadLocal<>();

    @Bean
    public Docket bizSettingsDocket() {
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(
                        new ApiInfoBuilder()
                                .title("业务体系API")
                                .version("1.0.0").build())
                .select()
                .paths(PathSelectors.ant("/bizSettings/**"))
                .build();
        return docket;
    }

    @Bean
    public ITableNameHandler tableNameHandler(){
        // Hands this config to the handler, giving it access to the name-mapping methods below.
        return new AuthorizationTableNameHandler(this);
    }

    @Bean
    public AuthorizationResultSetsInterceptor authorizationResultSetsInterceptor(){
        return new AuthorizationResultSetsInterceptor();
    }

    @Bean
    public AuthorizationPrepareStatementInterceptor authorizationInterceptor(){
        AuthorizationPrepareStatementInterceptor interceptor = new AuthorizationPrepareStatementInterceptor();
        AuthorizationTableNameParser tableNameParser = new AuthorizationTableNameParser();
        // Inside a @Configuration class, Spring's proxying makes this call return the singleton
        // handler bean instead of building a second one.
        tableNameParser.setTableNameHandler(tableNameHandler());
        interceptor.setSqlParserList(
                Stream.of(tableNameParser).collect(Collectors.toList())
        );
        return interceptor;
    }

    @Bean
    public FilterRegistrationBean authorizationFilter(){
        FilterRegistrationBean registration = new FilterRegistrationBean(new AuthorizationFilter()) ;
        registration.addUrlPatterns("/bizSettings/*");
        registration.setName("authorizationFilter");
        registration.setOrder(1);
        return registration;
    }

    public String getTableName(String originTableName){
        String targetTableName = originTableName;
        switch (originTableName.toUpperCase()){
            case AuthorizationConstants.DEFAULT_TABLE_BIZ_ENTITY:
                targetTableName = String.format(AuthorizationConstants.BIZ_ENTITY_TABLE_TPL , bizDomainLocal.get());
                break;
            case AuthorizationConstants.DEFAULT_TABLE_BIZ_FUNCTION:
                targetTableName = String.format(AuthorizationConstants.BIZ_FUNCTION_TABLE_TPL , bizDomainLocal.get());
                break;
            case AuthorizationConstants.DEFAULT_TABLE_USER_BIZ_FUNCTION:
                targetTableName = String.format(AuthorizationConstants.USER_FUNCTION_TABLE_TPL , bizDomainLocal.get());
                break;
        }
        return targetTableName;
    }

    /**
     * Takes the domain code as an argument instead of the thread-local, so it also works outside a
     * filtered request: "HR" gives "KAA_HR_FUNCTION".
     */
    public String getAttrConfigTableName(String domainCode){
        return String.format(AuthorizationConstants.BIZ_FUNCTION_TABLE_TPL , domainCode);
    }

    /**
     * Same as above with the user template: "HR" gives "KAU_HR_FUNCTION".
     */
    public String getUserAttrConfigTableName(String domainCode){
        return String.format(AuthorizationConstants.USER_FUNCTION_TABLE_TPL , domainCode);
    }


    public static class AuthorizationFilter extends OncePerRequestFilter{

        /**
         * One or more letters, digits or underscores. "sales_01" passes and "a-b" fails, which
         * keeps any other character out of the generated table names.
         */
        private static final Pattern BIZ_CODE_PATTERN = Pattern.compile("[A-Za-z0-9_]+");

        @Override
        protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
            String bizCode = request.getHeader(AuthorizationConstants.HEADER_KEY_BIZ_DOMAIN_CODE);
            // A missing or empty header stops the request with a ServletException before the chain
            // runs.
            if(bizCode == null || "".equals(bizCode)){
                throw new ServletException(String.format("header parameters %s must by existed!", AuthorizationConstants.HEADER_KEY_BIZ_DOMAIN_CODE));
            }
            if(!BIZ_CODE_PATTERN.matcher(bizCode).matches()){
                throw new ServletException(String.format("header parameters %s is invalid!", AuthorizationConstants.HEADER_KEY_BIZ_DOMAIN_CODE));
            }
            // Set before the chain so that every SQL rewrite in this request sees the domain.
            bizDomainLocal.set(bizCode);
            try {
                filterChain.doFilter(request,response);
            } finally {
                // Removed in finally, even when the chain throws, so a pooled thread does not
                // carry this domain into a later request.
                bizDomainLocal.remove();
            }
        }
    }
}

package org.springframework.cloud.netflix.feign;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.context.annotation.ImportAware;
import org.springframework.util.ClassUtils;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.handler.AbstractHandlerMapping;

import javax.servlet.http.HttpServletRequest;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the {@link EnableDuibaFeignClients} stand-in: maps {@code POST /{InterfaceSimpleName}/{methodName}}
 * to the @RestController bean that implements the {@code @AdvancedFeignClient} interface.
 */
public class AdvancedFeignHandlerMapping extends AbstractHandlerMapping implements ImportAware {

    @Autowired
    private ObjectMapper objectMapper;

    private String[] basePackages = new String[0];

    private volatile Map<String, List<Handler>> handlers;

    public AdvancedFeignHandlerMapping() {
        setOrder(Ordered.HIGHEST_PRECEDENCE);
    }

    @Override
    public void setImportMetadata(AnnotationMetadata metadata) {
        Map<String, Object> attributes = metadata.getAnnotationAttributes(EnableDuibaFeignClients.class.getName());
        if (attributes != null) {
            basePackages = (String[]) attributes.get("basePackages");
        }
    }

    @Override
    protected Object getHandlerInternal(HttpServletRequest request) {
        if (!"POST".equals(request.getMethod())) {
            return null;
        }
        String path = request.getRequestURI().substring(request.getContextPath().length());
        List<Handler> found = handlers().get(path);
        return found == null ? null : (HttpRequestHandler) (req, resp) -> {
            resp.setContentType("application/json;charset=UTF-8");
            JsonNode body = objectMapper.readTree(req.getInputStream());
            int size = body == null || body.isNull() || body.isMissingNode() ? 0 : body.size();
            Handler handler = found.stream().filter(h -> h.method.getParameterCount() == size).findFirst().orElse(null);
            if (handler == null) {
                resp.setStatus(400);
                objectMapper.writeValue(resp.getOutputStream(), error(new IllegalArgumentException("no method with " + size + " arguments")));
                return;
            }
            try {
                Object[] args = new Object[size];
                for (int i = 0; i < size; i++) {
                    args[i] = objectMapper.convertValue(body.get(i),
                            objectMapper.constructType(handler.method.getGenericParameterTypes()[i]));
                }
                Object result = handler.method.invoke(handler.bean, args);
                objectMapper.writeValue(resp.getOutputStream(), result);
            } catch (InvocationTargetException e) {
                logger.warn(path + " failed", e.getCause());
                resp.setStatus(500);
                objectMapper.writeValue(resp.getOutputStream(), error(e.getCause()));
            } catch (IllegalArgumentException | IllegalAccessException e) {
                resp.setStatus(400);
                objectMapper.writeValue(resp.getOutputStream(), error(e));
            }
        };
    }

    private static Map<String, String> error(Throwable e) {
        Map<String, String> error = new HashMap<>();
        error.put("exception", e.getClass().getName());
        error.put("message", e.getMessage());
        return error;
    }

    private Map<String, List<Handler>> handlers() {
        if (handlers == null) {
            Map<String, List<Handler>> map = new HashMap<>();
            for (Object bean : obtainApplicationContext().getBeansWithAnnotation(RestController.class).values()) {
                for (Class<?> type : ClassUtils.getAllInterfacesForClassAsSet(AopUtils.getTargetClass(bean))) {
                    if (!isServed(type)) {
                        continue;
                    }
                    for (Method method : type.getMethods()) {
                        map.computeIfAbsent("/" + type.getSimpleName() + "/" + method.getName(), k -> new ArrayList<>())
                                .add(new Handler(bean, method));
                    }
                }
            }
            handlers = map;
        }
        return handlers;
    }

    private boolean isServed(Class<?> type) {
        boolean marked = AnnotatedElementUtils.hasAnnotation(type, AdvancedFeignClient.class)
                || (type.getPackage() != null && AnnotationUtils.findAnnotation(type.getPackage(), AdvancedFeignClient.class) != null);
        if (!marked) {
            return false;
        }
        if (basePackages.length == 0) {
            return true;
        }
        for (String basePackage : basePackages) {
            if (type.getName().startsWith(basePackage + ".")) {
                return true;
            }
        }
        return false;
    }

    private static final class Handler {
        private final Object bean;
        private final Method method;

        private Handler(Object bean, Method method) {
            this.bean = bean;
            this.method = method;
        }
    }
}

/*
 * Wraps each execution of a PublishFlowProcessor's doHandle so that a failing step ends the
 * publish instead of propagating. Any Throwable is logged, the publish is marked ERROR with the
 * exception message, and its deploy is set back to NORMAL.
 */
package cn.com.talrevex.miria.biz.publishflow;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.repository.database.entity.Publish;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class PublishFlowInterceptor {

    private static final Logger log = LoggerFactory.getLogger(PublishFlowInterceptor.class);

    @Autowired
    private PublishService publishService;

    @Autowired
    private DeployService deployService;


    @Pointcut("execution(* cn.com.talrevex.miria.biz.publishflow.PublishFlowProcessor.doHandle(*))")
    public void doHandle() {
    }

    /**
     * The exception is swallowed and the method returns void, so the caller of doHandle sees a
     * normal return even when the step failed.
     */
    @Around("doHandle()")
    public void invoke(ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        // The first argument is cast to Publish before proceeding, so its ids are still at hand in
        // the catch block.
        Publish publish = (Publish) args[0];
        try {
            point.proceed();
        } catch (Throwable e) {
            log.error("发布过程异常", e);
            publishService.updatePublishResult(publish.getId(), PublishResultEnum.ERROR, e.getMessage());
            deployService.updateDeployState(publish.getDeployId(),DeployStateEnum.NORMAL);
        }
    }
}

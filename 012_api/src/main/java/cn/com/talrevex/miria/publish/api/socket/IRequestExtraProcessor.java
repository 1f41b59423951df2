package cn.com.talrevex.miria.publish.api.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;

public class IRequestExtraProcessor implements ExtraProcessor {

    private Class<?>[] paramsType;

    public IRequestExtraProcessor(Class<?>[] paramsType){
        this.paramsType = paramsType;
    }
    @Override
    public void processExtra(Object object, String key, Object value) {
        IRequest iRequest = (IRequest)object;
        if ("args".equals(key)) {
            Object[] args = iRequest.getArgs();
            if (args.length > 0) {
                String jsonArgs = JSON.toJSONString(args);
                Object[] realArgs = JSON.parseArray(jsonArgs, paramsType).toArray();
                iRequest.setArgs(realArgs);
            }
        }
    }
}

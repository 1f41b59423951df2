package cn.com.talrevex.miria.api.publish.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;

public class IRequestExtraProcessor implements ExtraProcessor {

    private Class<?>[] paramsType;

    public IRequestExtraProcessor(Class<?>[] paramsType) {
        this.paramsType = paramsType;
    }

    @Override
    public void processExtra(Object object, String key, Object value) {
        IRequest request = (IRequest) object;
        if("args".equals(key)){
            Object[] args = request.getArgs();
            if (args.length>0) {
                // 按参数类型重新反序列化参数
                String s = JSON.toJSONString(args);
                Object[] params = JSON.parseArray(s, paramsType).toArray();
                request.setArgs(params);
            }
        }
    }
}

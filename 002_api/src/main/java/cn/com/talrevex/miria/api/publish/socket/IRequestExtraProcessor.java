/*
 * A fastjson extra processor that, while an IRequest is deserialized, takes the raw "args" list
 * and re-parses it against the given parameter types so each argument gets its declared class.
 */
package cn.com.talrevex.miria.api.publish.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;

import java.util.List;

public class IRequestExtraProcessor implements ExtraProcessor {

    private Class<?>[] paramsType;

    public IRequestExtraProcessor(Class<?>[] paramsType) {
        this.paramsType = paramsType;
    }

    @Override
    public void processExtra(Object object, String key, Object value) {
        IRequest request = (IRequest) object;
        if("args".equals(key)){
            // 参数取自回调传入的值, 此时 request 的 args 还未设置
            Object[] args = ((List<?>) value).toArray();
            // An empty list leaves the request's args unset.
            if (args.length>0) {
                // 按参数类型重新反序列化参数
                String jsonArgs = JSON.toJSONString(args);
                // Types match by position, so element i is parsed as paramsType[i].
                Object[] params = JSON.parseArray(jsonArgs, paramsType).toArray();
                request.setArgs(params);
            }
        }
    }
}

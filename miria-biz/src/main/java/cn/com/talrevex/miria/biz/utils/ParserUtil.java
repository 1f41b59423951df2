/*
 * Parses JSON array text such as "[1,2,3]" into a Set with fastjson.
 */
package cn.com.talrevex.miria.biz.utils;

import com.alibaba.fastjson.JSON;

import java.util.Set;

public class ParserUtil {

    public static Set<Integer> parseNumberSet(String numbers){
        return JSON.parseObject(numbers , Set.class);
    }
}

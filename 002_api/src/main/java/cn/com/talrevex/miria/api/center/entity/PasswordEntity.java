/*
 * Lets code read or replace the password of any implementing type.
 */
package cn.com.talrevex.miria.api.center.entity;

public interface PasswordEntity {
   void setPassword(String password);
    String getPassword();
}

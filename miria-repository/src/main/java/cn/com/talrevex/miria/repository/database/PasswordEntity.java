/*
 * Contract for any type that exposes a password through a getter and a setter.
 */
package cn.com.talrevex.miria.repository.database;

public interface PasswordEntity {
    public void setPassword(String password);

    public String getPassword();
}

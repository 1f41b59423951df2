/*
 * Encrypts and decrypts stored passwords with AES-GCM, using a key held in a static field. Spring
 * replaces that key from miria.password-key when it creates the component and calls the setter.
 * encrypt draws a fresh IV per call and prefixes it to the cipher text and tag before Base64, and
 * the private decrypt splits that layout back apart. The entity overloads replace a
 * PasswordEntity's password with its plain text, and batchDecrypt does this for each list element.
 */
package cn.com.talrevex.miria.repository.utils;

import cn.com.talrevex.miria.repository.database.PasswordEntity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 密码加解密（AES-GCM，密文为 Base64(12 字节随机 IV + 密文)），用于 Jenkins、镜像中心等的密码入库；密钥取自配置 miria.password-key
 */
@Component
public class EncryptionUtil {

    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    /**
     * Not final: setPasswordKey replaces it, so text encrypted under one key fails the tag check
     * after the key changes.
     */
    private static SecretKeySpec KEY =
            new SecretKeySpec("miria-pwd-aes-k!".getBytes(StandardCharsets.UTF_8), ALGORITHM);

    /**
     * A new random IV for each encryption is required, because GCM must never reuse an IV with the
     * same key.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptionUtil() {
    }

    @Value("${miria.password-key:miria-pwd-aes-k!}")
    public void setPasswordKey(String passwordKey) {
        // AES accepts only keys of 16, 24 or 32 bytes. Another length fails later in Cipher.init
        // and surfaces as an IllegalStateException from encrypt or decrypt.
        KEY = new SecretKeySpec(passwordKey.getBytes(StandardCharsets.UTF_8), ALGORITHM);
    }

    /**
     * 加密，空值原样返回
     */
    public static String encrypt(String plain) {
        // null and "" pass through unchanged, so an unset password stays unset.
        if (StringUtils.isEmpty(plain)) {
            return plain;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, iv));
            // doFinal appends the 16-byte tag. A 5-byte password gives 21 bytes, so out has 12+21
            // = 33 bytes, which is 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("密码加密失败", e);
        }
    }

    /**
     * 解密实体中的密码并写回实体，实体或密码为空时不处理
     */
    public static void decrypt(PasswordEntity entity) {
        if (entity == null || StringUtils.isEmpty(entity.getPassword())) {
            return;
        }
        // Overwrites the field, so calling this twice on one entity feeds plain text to decrypt
        // and throws IllegalStateException.
        entity.setPassword(decrypt(entity.getPassword()));
    }

    /**
     * A null list is ignored, and null elements are skipped by decrypt.
     */
    public static void batchDecrypt(List<? extends PasswordEntity> entities) {
        if (entities == null) {
            return;
        }
        for (PasswordEntity entity : entities) {
            decrypt(entity);
        }
    }

    private static String decrypt(String encrypted) {
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 bytes are the IV. Input that is too short or not Base64 raises
            // IllegalArgumentException, which is wrapped the same way as a failed tag check.
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("密码解密失败", e);
        }
    }
}

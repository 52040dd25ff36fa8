package com.veltezo.model;

/**
 * 登录结果，MyVelteZoActivity 只声明它
 */
public class LoginOk {
}

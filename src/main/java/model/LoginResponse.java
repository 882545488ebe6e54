package model;

/**
 * The cloud's answer to a BLE login token request.
 */
public class LoginResponse {
}

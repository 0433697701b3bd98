package com.obdara.app.uiconfig;

/**
 * The UI theme that AppConfig holds as uiConfig; nothing reads its members yet.
 */
public class UiTheme {
}

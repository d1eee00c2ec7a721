package com.amazon.ftv.screensaver.app.metrics2;

/**
 * Distinguishes between settings which are being provided by cloud or by device
 */
public class SettingsSource implements app.metrics2.ProviderInfo {

  private final boolean remote;

  public SettingsSource(boolean remote) {
    super();
    this.remote = remote;
  }

  @Override
  public String getName() {
    // Only two names are possible; a third source would need more than a boolean.
    return remote ? "REMOTE" : "LOCAL";
  }

  @Override
  public String getTypeName() {
    return "SettingsSource";
  }
}

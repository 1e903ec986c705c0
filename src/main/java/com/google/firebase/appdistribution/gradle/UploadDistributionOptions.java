/*
 * Holds the settings for one App Distribution upload: the app binary, app ID, release notes,
 * tester and group lists, debug flag and resolved credentials. The constructor is private, so
 * instances come from the nested Builder, whose setters check or load each value and whose build
 * copies them into a new options object and resolves credentials at that moment. The static
 * newBuilder factories choose the HTTP transport, environment reader or credentials retriever the
 * builder uses. Call every setter before build, because build reads the builder's fields only
 * once.
 */
package com.google.firebase.appdistribution.gradle;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpTransport;
import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Optional;

public class UploadDistributionOptions {

  private File binary;
  private String appId;
  private String releaseNotes;
  private List<String> testers;
  private List<String> groups;
  private Credential credentials;
  private boolean debug;

  private UploadDistributionOptions() {}

  public File getBinary() {
    return binary;
  }

  /**
   * The type is derived from the binary's file name, so the binary must already be set or getName
   * throws a NullPointerException.
   */
  public BinaryType getBinaryType() {
    return BinaryType.fromPath(binary.getName());
  }

  public String getAppId() {
    return appId;
  }

  public Credential getCredentials() {
    return credentials;
  }

  public String getReleaseNotes() {
    return releaseNotes;
  }

  public List<String> getTesters() {
    return testers;
  }

  public List<String> getGroups() {
    return groups;
  }

  public boolean isDebug() {
    return debug;
  }

  /**
   * Creates a new builder using a new trusted {@link HttpTransport} to make HTTP requests to the
   * App Distribution servers.
   */
  public static Builder newBuilder() {
    // Creating the trusted transport can throw checked security or I/O exceptions; they are
    // rethrown unchecked so callers of newBuilder need not declare them.
    try {
      return new Builder();
    } catch (GeneralSecurityException | IOException e) {
      throw new RuntimeException("Cannot create secure transport");
    }
  }

  /**
   *  Creates a new builder using the given {@link HttpTransport} to make HTTP requests to the
   *  App Distribution servers.
   */
  public static Builder newBuilder(HttpTransport transport) {
    return new Builder(transport);
  }

  /**
   * Creates a new builder using the given {@link CredentialsRetriever} to retrieve the users
   * credentials.
   */
  public static Builder newBuilder(CredentialsRetriever credentialsRetriever) {
    try {
      return new Builder(credentialsRetriever);
    } catch (GeneralSecurityException | IOException e) {
      throw new RuntimeException("Cannot create secure transport");
    }
  }

  /**
   * Creates a new builder using a new trusted {@link HttpTransport} to make HTTP requests to the
   * App Distribution servers and the given {@link AppDistributionEnvironment} to read environment
   * variables.
   */
  public static Builder newBuilder(AppDistributionEnvironment appDistributionEnvironment) {
    try {
      return new Builder(appDistributionEnvironment);
    } catch (GeneralSecurityException | IOException e) {
      throw new RuntimeException("Cannot create secure transport");
    }
  }

  public static class Builder {

    /**
     * Final and assigned once per builder; every constructor except the retriever one ends in the
     * two-argument constructor that creates it from a transport and an environment.
     */
    private final CredentialsRetriever credentialsRetriever;
    private File binary;
    private List<String> testers;
    private List<String> groups;
    private String appId;
    private String releaseNotes;
    /**
     * Debug stays off unless setDebug is called.
     */
    private boolean debug = false;
    /**
     * Stays null unless set; build wraps it with Optional.ofNullable, so a null path reaches the
     * retriever as an empty Optional.
     */
    private String serviceCredentialsFile;

    Builder(HttpTransport httpTransport, AppDistributionEnvironment appDistributionEnvironment) {
      credentialsRetriever = new CredentialsRetriever(httpTransport, appDistributionEnvironment);
    }

    Builder(CredentialsRetriever credentialsRetriever) throws GeneralSecurityException, IOException {
      this.credentialsRetriever = credentialsRetriever;
    }

    Builder() throws GeneralSecurityException, IOException {
      // Fills both missing pieces with defaults: a new trusted transport and the standard
      // environment reader.
      this(GoogleNetHttpTransport.newTrustedTransport(), new AppDistributionEnvironmentImpl());
    }

    Builder(HttpTransport httpTransport) {
      this(httpTransport, new AppDistributionEnvironmentImpl());
    }

    Builder(AppDistributionEnvironment appDistributionEnvironment)
      throws GeneralSecurityException, IOException {
      this(GoogleNetHttpTransport.newTrustedTransport(), appDistributionEnvironment);
    }

    public UploadDistributionOptions build() {
      UploadDistributionOptions options = new UploadDistributionOptions();
      options.binary = binary;
      options.appId = appId;
      options.releaseNotes = releaseNotes;
      options.testers = testers;
      options.groups = groups;
      options.debug = debug;
      // Credentials are fetched on each build call, not when the builder is created, so
      // setServiceCredentialsFile must come before build to take effect.
      options.credentials =
          credentialsRetriever.getAuthCredential(Optional.ofNullable(serviceCredentialsFile));
      return options;
    }

    public Builder setDistributionFile(String pathName) {
      // The file is checked right away, and the error reason is chosen from the path's binary
      // type, so a missing file fails at this call and not later in build.
      binary =
          OptionsUtils.ensureFile(
              pathName,
              AppDistributionException.Reason.binaryNotFoundError(BinaryType.fromPath(pathName)));
      return this;
    }

    /** Sets the path to the JSON service credentials */
    public Builder setServiceCredentialsFile(String serviceCredentialsFile) {
      this.serviceCredentialsFile = serviceCredentialsFile;
      return this;
    }

    public Builder setReleaseNotes(String value, String path) {
      // The notes come either from the literal value or from the file at path, as resolved by
      // OptionsUtils.
      releaseNotes = OptionsUtils.getValueFromValueOrPath(value, path);
      return this;
    }

    public Builder setTesters(String value, String path) {
      // Whichever source is used, the resulting text is split on commas into the tester list.
      testers =
          OptionsUtils.extractListFromCommaSeparatedString(
              OptionsUtils.getValueFromValueOrPath(value, path));
      return this;
    }

    public Builder setGroups(String value, String path) {
      groups =
          OptionsUtils.extractListFromCommaSeparatedString(
              OptionsUtils.getValueFromValueOrPath(value, path));
      return this;
    }

    public Builder setAppId(String appId) {
      // Both null and "" are rejected with MISSING_APP_ID; a string of only spaces passes, since
      // isNullOrEmpty does not trim.
      if (Strings.isNullOrEmpty(appId)) {
        throw new AppDistributionException(AppDistributionException.Reason.MISSING_APP_ID);
      }
      this.appId = appId;
      return this;
    }

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }
  }
}

/*
 * Loads the system build.prop from Environment.getRootDirectory() into a Properties table and
 * exposes read access to its keys and values. Each getInstance call rereads the file and throws
 * IOException when the file cannot be read.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProps {
  private final Properties props = new Properties();

  /**
   * Private, so instances come only from getInstance.
   */
  private BuildProps() throws IOException {

    props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
  }

  public boolean hasKey(final Object key) {
    return props.containsKey(key);
  }

  public boolean hasValue(final Object value) {

    return props.containsValue(value);
  }

  /**
   * Returns the live entry view of the Properties table, not a copy.
   */
  public Set<Map.Entry<Object, Object>> entries() {
    return props.entrySet();
  }

  /**
   * Returns null when the key is absent.
   */
  public String getProp(final String name) {
    return props.getProperty(name);
  }

  public String getPropOrDefault(final String name, final String defaultValue) {
    return props.getProperty(name, defaultValue);
  }

  public boolean isEmpty() {
    return props.isEmpty();
  }

  public Enumeration<Object> keys() {
    return props.keys();
  }

  public Set<Object> keySet() {
    return props.keySet();
  }

  public int size() {
    return props.size();
  }

  public Collection<Object> values() {
    return props.values();
  }

  public static BuildProps getInstance() throws IOException {
    return new BuildProps();
  }
}

/*
 * Builds a tree of admin menu entries. create derives the depth from a dotted serial, the with*
 * methods fill the display fields, and addMenu appends children while skipping any child equal to
 * one already present. Equality and hashing cover every field, including the child list, so a
 * comparison walks the whole subtree.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AdminMenu implements Serializable {
  private static final long serialVersionUID = -5963019720981969392L;

  private String serial;

  private String url;

  private String name;

  private String description;

  private String iconClass;

  private int order;

  private int depth;

  /**
   * Starts empty, so a new menu has no children rather than null. Children stay in insertion
   * order.
   */
  private List<AdminMenu> subMenus = new ArrayList<>();

  /**
   * Instances can only come from create, which is the one place serial and depth are set, since
   * their setters are private as well.
   */
  private AdminMenu() {}

  public AdminMenu withUrl(String url) {
    this.url = url;
    return this;
  }

  public AdminMenu withName(String name) {
    this.name = name;
    return this;
  }

  public AdminMenu withDescription(String description) {
    this.description = description;
    return this;
  }

  public AdminMenu withIconClass(String iconClass) {
    this.iconClass = iconClass;
    return this;
  }

  public AdminMenu withOrder(int order) {
    this.order = order;
    return this;
  }

  /**
   * contains relies on equals, which compares all fields and nested children. An item that differs
   * from an existing child only deep in its own subtree is still added, while re-adding the same
   * instance changes nothing.
   */
  public AdminMenu addMenu(AdminMenu item) {
    if(!this.subMenus.contains(item)) {
      this.subMenus.add(item);
    }
    return this;
  }

  private void sortMenuItems() {

  }

  /**
   * Depth is the dot count plus one: "2.1.3" has two dots and gets depth 3, while "2" gets depth
   * 1. countMatches returns 0 for null, so a null serial also gets depth 1.
   */
  public static AdminMenu create(String serial) {
    AdminMenu menu = new AdminMenu();
    menu.setDepth(StringUtils.countMatches(serial, ".") + 1);
    menu.setSerial(serial);
    return menu;
  }

  /**
   * Compares order and depth first as plain ints, then each string with null-safe Objects.equals.
   * Last it compares the child lists element by element, which recurses into every child.
   */
  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(!(o instanceof AdminMenu menu)) return false;
    return this.getOrder() == menu.getOrder() &&
        this.getDepth() == menu.getDepth() &&
        Objects.equals(this.getSerial(), menu.getSerial()) &&
        Objects.equals(this.getUrl(), menu.getUrl()) &&
        Objects.equals(this.getName(), menu.getName()) &&
        Objects.equals(this.getDescription(), menu.getDescription()) &&
        Objects.equals(this.getIconClass(), menu.getIconClass()) &&
        Objects.equals(this.getSubMenus(), menu.getSubMenus());
  }

  /**
   * Hashes the same eight values that equals compares, so equal menus hash alike. Adding a child
   * changes the parent's hash, so a menu should not be mutated while it sits in a hash-based
   * collection.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.getSerial(), this.getUrl(), this.getName(), this.getDescription(), this.getIconClass(), this.getOrder(), this.getDepth(), this.getSubMenus());
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this)
        .append("serial", this.serial)
        .append("url", this.url)
        .append("name", this.name)
        .append("description", this.description)
        .append("iconClass", this.iconClass)
        .append("order", this.order)
        .append("depth", this.depth)
        .append("subMenus", this.subMenus)
        .toString();
  }

  public String getSerial() {
    return this.serial;
  }

  public String getUrl() {
    return this.url;
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  public String getIconClass() {
    return this.iconClass;
  }

  public int getOrder() {
    return this.order;
  }

  public int getDepth() {
    return this.depth;
  }

  public List<AdminMenu> getSubMenus() {
    return this.subMenus;
  }

  private void setSerial(final String serial) {
    this.serial = serial;
  }

  private void setDepth(final int depth) {
    this.depth = depth;
  }
}

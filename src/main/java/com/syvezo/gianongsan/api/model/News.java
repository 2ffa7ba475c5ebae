/*
 * A plain holder of one article's fields, filled through its setters and read through its getters.
 * Nothing is checked, so any field may be null.
 */
package com.syvezo.gianongsan.api.model;

import java.util.Date;

/**
 * One news article. The date may be null when the page gives none.
 */
public class News {
  private String title;
  private String description;
  private String link;
  private String image;
  private String source;
  private Date date;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public Date getDate() {
    return date;
  }

  /**
   * Only the reference is stored, so a later change to the passed Date also changes this article's
   * date.
   */
  public void setDate(Date date) {
    this.date = date;
  }
}

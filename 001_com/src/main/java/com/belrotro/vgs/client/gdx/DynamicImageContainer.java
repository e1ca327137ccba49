package com.belrotro.vgs.client.gdx;

/**
 * 
 * Dùng để đánh dấu các Group hoặc Widget chứa DynamicImages
 *
 */
public interface DynamicImageContainer {

}

package com.miderex.wallpaper.sexy.girl.entity;

/**
 * Interface for all model entities.
 * 
 */
public interface IEntity {
	/**
	 * Updates the entity
	 */
	abstract void update(float delta);

	/**
	 * Deletes all GL related stuff in the entity.
	 */
	abstract void dispose();

	/**
	 * Notifies the item when offset had changed.
	 */
	abstract void onOffsetChanged();

	/**
	 * Draws the entity.
	 */
	abstract void draw();
	
}

package com.galvimex.libs.list.serializable;

import java.io.Serializable;

/**
 * Base of the list items. It is Serializable so that NectoItemClickListener can hand an item to
 * the detail screen as the extra ItemContent.
 */
public abstract class DataObject implements Serializable
{
	private static final long serialVersionUID = 1L;
}

/*
 * An empty abstract subclass of BaseDao that adds no members or behaviour.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;

public abstract class BaseEntityDao extends BaseDao {
}

/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Bodies by name from a shapes XML: body elements with a "name", each holding fixture elements
 * with "density", "friction" and "restitution" and one circle element, its centre "x", "y" and
 * radius "r" in pixels from the top left of the shape.
 */
public class PhysicsEditorShapeLibrary {
    private final HashMap<String, Element> mBodies = new HashMap<String, Element>();

    public void open(final Context pContext, final String pAssetPath) {
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            final NodeList bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("body");
            for (int i = 0; i < bodies.getLength(); i++) {
                final Element body = (Element) bodies.item(i);
                this.mBodies.put(body.getAttribute("name"), body);
            }
        } catch (final Exception e) {
            throw new IllegalArgumentException("Failed loading " + pAssetPath, e);
        }
    }

    /** A dynamic body at the shape's centre, with the fixtures of the named body. */
    public Body createBody(final String pName, final IShape pShape, final PhysicsWorld pPhysicsWorld) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final Body body = PhysicsFactory.createBody(pPhysicsWorld, pShape, BodyDef.BodyType.DynamicBody);
        final NodeList fixtures = this.mBodies.get(pName).getElementsByTagName("fixture");
        for (int i = 0; i < fixtures.getLength(); i++) {
            final Element fixture = (Element) fixtures.item(i);
            final Element circle = (Element) fixture.getElementsByTagName("circle").item(0);
            final CircleShape shape = new CircleShape();
            shape.setRadius(Float.parseFloat(circle.getAttribute("r")) / ratio);
            shape.setPosition(new Vector2((Float.parseFloat(circle.getAttribute("x")) - pShape.getWidth() * 0.5f) / ratio, (Float.parseFloat(circle.getAttribute("y")) - pShape.getHeight() * 0.5f) / ratio));
            final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(Float.parseFloat(fixture.getAttribute("density")), Float.parseFloat(fixture.getAttribute("restitution")), Float.parseFloat(fixture.getAttribute("friction")));
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            shape.dispose();
        }
        return body;
    }
}

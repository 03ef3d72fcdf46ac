/*
 * Holds the keyframe animations of a transform and turns their current values into an
 * android.graphics.Matrix. The constructor builds each animation from a TransformModel and leaves
 * absent ones null. addAnimations hands them to a collector, and setProgress adds one visitor as a
 * listener to each non-null animation. setValueCallback overrides a property, creating a
 * StaticKeyframe where the model had none. getMatrix and getMatrixAtProgress both rebuild the one
 * shared matrix field, so each call overwrites the Matrix returned by the previous one.
 */
package app.transform;

import app.property.AnimationProperty;
import app.model.TransformModel;
import app.layer.AnimationCollector;
import app.network.ValueCallback2;
import app.value.KeyframeValue;
import app.value.Vector2D;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

/**
 *
 * 帧动画矩阵
 *
 */
public final class AnimatableTransform
{

	/* 透明度和变换动画 */

	public	 Keyframe anchorPoint;
	public	 Keyframe position;
	public	 Keyframe scale;
	public	 Keyframe rotation;

	public	 Keyframe startOpacity;
	public	 Keyframe endOpacity;

	public Keyframe opacity;//透明度
	public ListKeyframe skew;
	public ListKeyframe skewAxis;

	/**
	 * Scratch values and matrices for the skew step; they are created only when the model has skew
	 * and are null otherwise, and getMatrix touches them only while skew is non-null.
	 */
	public final float[] matrixValues;
	public final Matrix skewRotationMatrix;
	public final Matrix skewScaleMatrix;
	public final Matrix skewUnskewMatrix;

	public final Matrix matrix = new Matrix();

	public AnimatableTransform(final TransformModel model)
	{
		anchorPoint = model.anchorPoint ==null ? null : model.anchorPoint.createAnimation();
		position = model.position ==null ? null : model.position.createAnimation();
		scale = model.scale ==null ? null : model.scale.createAnimation();
		rotation = model.rotation ==null ? null : model.rotation.createAnimation();
		skew = model.skew ==null ? null : (ListKeyframe) model.skew.createAnimation();
		if (skew != null)
		{
			skewRotationMatrix = new Matrix();
			skewScaleMatrix = new Matrix();
			skewUnskewMatrix = new Matrix();
			matrixValues = new float[9];
		}
		else
		{
			skewRotationMatrix = null;
			skewScaleMatrix = null;
			skewUnskewMatrix = null;
			matrixValues = null;
		}
		skewAxis = model.skewAxis ==null ? null : (ListKeyframe) model.skewAxis.createAnimation();
		// Unlike its neighbours, opacity has no else branch and stays at the field's default null
		// when absent.
		if (model.opacity != null)
		{
			opacity = model.opacity.createAnimation();
		}

		if (model.startOpacity != null)
		{
			startOpacity = model.startOpacity.createAnimation();
		}
		else
		{
			startOpacity = null;
		}

		if (model.endOpacity != null)
		{
			endOpacity = model.endOpacity.createAnimation();
		}
		else
		{
			endOpacity = null;
		}
	}

	/**
	 * Passes every field even when it is null, unlike setProgress, which checks each one first.
	 */
	public final void addAnimations(AnimationCollector collector)
	{
		collector.addAnimation(opacity);
		collector.addAnimation(startOpacity);
		collector.addAnimation(endOpacity);
		collector.addAnimation(anchorPoint);
		collector.addAnimation(position);
		collector.addAnimation(scale);
		collector.addAnimation(rotation);
		collector.addAnimation(skew);
		collector.addAnimation(skewAxis);
	}

	public final void setProgress(KeyframeVisitor visitor)
	{
		if (opacity != null)
		opacity.addListener(visitor);

		if (startOpacity != null)
		startOpacity.addListener(visitor);

		if (endOpacity != null)
		endOpacity.addListener(visitor);

		if (anchorPoint != null)
		anchorPoint.addListener(visitor);

		if (position != null)
		position.addListener(visitor);

		if (scale != null)
		scale.addListener(visitor);

		if (rotation != null)
		rotation.addListener(visitor);

		if (skew != null)
		skew.addListener(visitor);;

		if (skewAxis != null)
		skewAxis.addListener(visitor);
	}

	/**
	 * Compares property by identity and returns true when a branch handled it, false otherwise.
	 * Where a branch creates a missing animation, it uses a StaticKeyframe with a default value
	 * (origin PointF, new Vector2D, rotation 0, or 100) plus the callback. The skew, skew axis,
	 * start opacity and end opacity branches only match when that animation already exists.
	 */
	public final boolean setValueCallback(final ValueCallback2 callback, final Object property)
	{
		if (property == AnimationProperty.ANCHOR_POINT)
		{
			if (anchorPoint == null)
				anchorPoint = new StaticKeyframe(callback, new PointF());
			else
				anchorPoint.setValueCallback(callback);

		}
		else if (property == AnimationProperty.POSITION)
		{
			if (position == null)
				position = new StaticKeyframe(callback, new PointF());
			else
				position.setValueCallback(callback);

		}
		else if (property == AnimationProperty.POSITION_X && (position instanceof SplitPositionKeyframe))
		{
			// This branch runs only when position is split; otherwise POSITION_X falls through the
			// remaining checks and the method returns false.
			SplitPositionKeyframe splitPositionAnimation = ((SplitPositionKeyframe) position);
			splitPositionAnimation.xCallback = callback;
		}
		else if (property == AnimationProperty.POSITION_Y && (position instanceof SplitPositionKeyframe))
		{
			SplitPositionKeyframe splitPositionAnimation = ((SplitPositionKeyframe) position);
			splitPositionAnimation.yCallback = callback;
		}
		else if (property == AnimationProperty.SCALE)
		{
			if (scale == null)
				scale = new StaticKeyframe(callback, new Vector2D());
			else
				scale.setValueCallback(callback);

		}
		else if (property == AnimationProperty.ROTATION)
		{
			if (rotation == null)
				rotation = new StaticKeyframe(callback, 0f);
			else
				rotation.setValueCallback(callback);

		}
		else if (property == AnimationProperty.SKEW && skew != null)
		{
			if (skew == null)
				skew = new ListKeyframe(Collections.singletonList(new KeyframeValue(0f)));
			skew.setValueCallback(callback);


		}
		else if (property == AnimationProperty.SKEW_AXIS && skewAxis != null)
		{
			if (skewAxis == null)
				skewAxis = new ListKeyframe(Collections.singletonList(new KeyframeValue(0f)));
			skewAxis.setValueCallback(callback);

		}
		else if (property == Integer.valueOf(3))
		{
			if (opacity == null)
				opacity = new StaticKeyframe(callback, 100);
			else
				opacity.setValueCallback(callback);

		}
		else if (property == AnimationProperty.START_OPACITY && startOpacity != null)
		{
			if (startOpacity == null)
				startOpacity = new StaticKeyframe(callback, 100);
			else
				startOpacity.setValueCallback(callback);

		}
		else if (property == AnimationProperty.END_OPACITY && endOpacity != null)
		{
			if (endOpacity == null)
				endOpacity = new StaticKeyframe(callback, 100);
			else
				endOpacity.setValueCallback(callback);

		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Precondition: skew existed at construction, so matrixValues was allocated.
	 */
	public final void resetMatrixValues()
	{
		for (int i = 0; i < 9; i++)
		{
			matrixValues[i] = 0;
		}
	}

	/**
	 * Each step is pre-concatenated, so a point meets them in reverse code order: anchor offset,
	 * scale, skew, rotation, then position. Zero offsets, zero rotation and unit scale are
	 * skipped. Example: anchor (10,10) and position (50,0) send point (10,10) to (50,0), whatever
	 * the rotation or scale.
	 */
	public final Matrix getMatrix()
	{
		matrix.reset();
		if (position != null)
		{
			PointF copy = ((PointF) position.getValue());

			if (copy.x != 0 || copy.y != 0)
			{
				matrix.preTranslate(copy.x, copy.y);
			}
		}
		if (rotation != null)
		{
			// A StaticKeyframe holds a boxed Float; other rotation animations are read through
			// ListKeyframe's float getter.
			float value = rotation instanceof StaticKeyframe ?
				(Float) rotation.getValue() :
				((ListKeyframe) rotation).getFloatValue();
			if (value != 0f)
			{
				matrix.preRotate(value);
			}
		}

		if (skew != null)
		{
			// angle holds the cosine and mCos the sine of (90 minus skew axis) degrees; with no
			// skew axis they are 0 and 1, the same as an axis of 0.
			float angle = skewAxis == null ?
				0 :
				(float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
			float mCos =  skewAxis == null ?
				1 :
				(float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
			float aTan =  (float) Math.tan(Math.toRadians(skew.getFloatValue()));
			resetMatrixValues();
			matrixValues[0] = angle;
			matrixValues[1] = mCos;
			matrixValues[3] = -mCos;
			matrixValues[4] = angle;
			matrixValues[8] = 1;
			skewRotationMatrix.setValues(matrixValues);
			resetMatrixValues();
			matrixValues[0] = 1;
			matrixValues[3] = aTan;
			matrixValues[4] = 1;
			matrixValues[8] = 1;
			skewScaleMatrix.setValues(matrixValues);
			resetMatrixValues();
			matrixValues[0] = angle;
			matrixValues[1] = -mCos;
			matrixValues[3] = mCos;
			matrixValues[4] = angle;
			matrixValues[8] = 1;
			skewUnskewMatrix.setValues(matrixValues);

			// preConcat multiplies on the right, giving unskew × scale × rotation, so a point
			// meets the rotation first. The product reduces to x' = x − tan(skew)·y, y' = y.
			// Example: skew 45 with axis 0 gives tan 1 and sends (0,1) to (-1,1).
			skewScaleMatrix.preConcat(skewRotationMatrix);
			skewUnskewMatrix.preConcat(skewScaleMatrix);
			matrix.preConcat(skewUnskewMatrix);
		}
		if (scale != null)
		{
			Vector2D scaleValue = (Vector2D) (scale.getValue());

			if (scaleValue.x != 1 || scaleValue.y != 1)
			{
				matrix.preScale(scaleValue.x, scaleValue.y);
			}
		}

		if (anchorPoint != null)
		{
			PointF anchorPointValue = (PointF) (anchorPoint.getValue());

			if (anchorPointValue.x != 0 || anchorPointValue.y != 0)
			{
				matrix.preTranslate(-anchorPointValue.x, -anchorPointValue.y);
			}
		}


		return matrix;
	}

	/**
	 * Scales each part by progress: translation and rotation scale linearly, and scale becomes
	 * size raised to the power progress, so progress 0 yields the identity and 1 the full values.
	 * Example: scale 4 at progress 0.5 gives factor 2. Rotation turns around the anchor point, or
	 * around the origin when there is none; skew and opacity are not used.
	 */
	public final Matrix getMatrixAtProgress(float progress)
	{
		PointF translation = position == null ? null : (PointF) position.getValue();
		Vector2D size = scale == null ? null : (Vector2D) scale.getValue();
		matrix.reset();

		if (translation != null)
		{
			matrix.preTranslate(translation.x * progress, translation.y * progress);
		}

		if (size != null)
		{
			matrix.preScale((float) Math.pow(size.x, progress), (float) Math.pow(size.y, progress));

		}

		if (rotation != null)
		{
			float r = (Float) rotation.getValue();
			PointF anchorPointValue = anchorPoint == null ? null : (PointF) anchorPoint.getValue();
			matrix.preRotate(r * progress, anchorPointValue == null ? 0 : anchorPointValue.x, anchorPointValue == null ? 0 : anchorPointValue.y);
		}

		return matrix;
	}
}

/*
 * Lists instructions in a RecyclerView and acts on a tapped row by its format. FAQ rows open a
 * fragment, picture and PDF rows load into a non-draggable sheet, and video rows play in another
 * sheet through one shared ExoPlayer. Text and voice do nothing. Both sheets and their bindings
 * are inflated once at construction and reused on every tap.
 */
package app.adapter

import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.DetailBindingBase
import app.databinding.ItemViewInstructionBinding
import app.databinding.PdfViewerBinding
import app.R
import app.more.FaqFragment
import app.search.MessageSheet
import com.ir.dtap.model.Instruction
import com.ir.dtap.model.InstructionTypeEnum
import java.io.File

class InstructionAdapter(
        frActivity: FragmentActivity,
        mFragment: BaseFragment<*, *>
) : RecyclerView.Adapter<InstructionAdapter.InstructionViewHolder>() {
    /**
     * Replaced whole by setInstructions, and nothing here notifies the RecyclerView; callers must
     * do that themselves.
     */
    private var instructions: MutableList<Instruction> = mutableListOf()
    private val activity = frActivity
    private val fragment = mFragment
    private var currentMediaItem: MediaItem? = null

    /**
     * Content of the video sheet, holding the player view and the description view that
     * prepareVideo updates.
     */
    private val binding = DetailBindingBase.inflate(LayoutInflater.from(activity), null, false)
    private val pdfBinding = PdfViewerBinding.inflate(LayoutInflater.from(activity), null, false)
    private val videoDialog = MessageSheet.Builder(activity).setCustomView(binding.root).build()
    private val pdfDialog = MessageSheet.Builder(activity).setCustomView(pdfBinding.root).setDraggable(false).build()
    /**
     * One player serves every video; each playVideo call swaps in a new media item.
     */
    val player = ExoPlayer.Builder(activity).build().apply { addListener(PlayerEventListener()) }
    /**
     * Base folder for the local copy that prepareVideo looks for before streaming.
     */
    private val moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path

    /**
     * The when has no else, so any format code outside these six branches does nothing.
     */
    private fun handleInstruction(instruction: Instruction) {
        when (instruction.format) {
            InstructionTypeEnum.Faq.code -> {
                fragment.openFragment(FaqFragment())
            }

            InstructionTypeEnum.TEXT.code -> showText(instruction)

            // PICTURE and PDF share one path, so pictures are shown through the PDF viewer sheet.
            InstructionTypeEnum.PICTURE.code -> openPdf(instruction)

            InstructionTypeEnum.VIDEO.code -> playVideo(instruction)

            InstructionTypeEnum.VOICE.code -> playVoice(instruction)

            InstructionTypeEnum.PDF.code -> openPdf(instruction)
        }
    }

    private fun openPdf(instruction: Instruction) {
        // The viewer reloads the new link on each tap and runs on the activity's lifecycle scope.
        pdfBinding.pdfView.initWithUrl(
                instruction.linkAddress,
                lifecycleCoroutineScope = activity.lifecycleScope,
                lifecycle = activity.lifecycle
        )

        // Acts as a toggle: if the sheet is already showing, the call dismisses it instead of
        // showing it.
        when {
            !pdfDialog.isShowing -> pdfDialog.show()
            else -> pdfDialog.dismiss()
        }
    }

    private fun showText(instruction: Instruction) {
    }

    private fun playVideo(instruction: Instruction) {
        // Gives the sheet's data-bound views the tapped instruction.
        binding.instruction = instruction
        prepareVideo(instruction)
        when {
            !videoDialog.isShowing -> videoDialog.show()
            else -> videoDialog.dismiss()
        }
    }

    private fun playVoice(instruction: Instruction) {

    }

    private fun prepareVideo(instruction: Instruction) {
        binding.playerView.player = player
        // For example, title "Intro" and formatName "mp4" give Movies/VTAP/Intro.mp4 under
        // external storage.
        val file = File(moviesPath, "VTAP/${instruction.title}.${instruction.formatName}")
        if (file.exists()) {
            try {
                currentMediaItem = MediaItem.fromUri(Uri.fromFile(file))
            } catch (e: Exception) {
                currentMediaItem = MediaItem.fromUri(instruction.linkAddress)
                file.delete()
            }
        } else currentMediaItem = MediaItem.fromUri(instruction.linkAddress)
        // Every branch above assigns currentMediaItem, so it is non-null here.
        player.setMediaItem(currentMediaItem!!)
        player.prepare()
        player.play()
        // The description view is hidden when the text is null or empty.
        if (instruction.description.isNullOrEmpty()) binding.descriptionView.visibility = View.GONE
        else binding.descriptionView.visibility = View.VISIBLE
        // The listener is set again on each call, and closing the sheet stops playback.
        videoDialog.setOnDismissListener { player.stop() }
    }

    fun getInstructions(): MutableList<Instruction> {
        return instructions
    }

    fun setInstructions(instructions: MutableList<Instruction>) {
        this.instructions = instructions
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, i: Int) {
        // Row 0 keeps the icon from its layout; later rows get the video or PDF icon, and other
        // formats leave the icon unchanged.
        if (holder.layoutPosition > 0) {
            val type = instructions[i].format
            if (type == InstructionTypeEnum.VIDEO.code)
                holder.binding.typeIcon.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_video))
            else if (type == InstructionTypeEnum.PDF.code)
                holder.binding.typeIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pdf))
        }
        holder.binding.instruction = instructions[i]
        // Exposes this adapter to the item layout's bindings.
        holder.binding.adapter = this
        holder.binding.itemLayout.setOnClickListener {
            // The row is found by layoutPosition when the click happens, not by the i used at bind
            // time.
            handleInstruction(instructions[holder.layoutPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val itemBinding = ItemViewInstructionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InstructionViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = instructions.size

    inner class InstructionViewHolder(val binding: ItemViewInstructionBinding) : RecyclerView.ViewHolder(binding.root)
}
